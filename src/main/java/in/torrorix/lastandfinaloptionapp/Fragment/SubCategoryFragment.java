/*
 * Shows the subcategories of one category as a vertical list fetched from a remote JSON endpoint.
 * onCreateView wires the views and buttons, sets the title and then starts the request, so the
 * list stays empty until the response arrives. A progress dialog covers the screen while the
 * request runs, and each response and error path dismisses it. A non-200 status, malformed JSON or
 * a network error reveals the no-data image instead of a list.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import in.torrorix.lastandfinaloptionapp.Adapter.SubCategoryAdapter;
import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be given an arguments Bundle with string keys "id" and "name" before it is shown, because
 * onCreateView reads it directly.
 */
public class SubCategoryFragment extends Fragment {


    private RecyclerView mCatList;
    /**
     * Rebuilt from scratch on each successful response and handed to a new adapter, so no earlier
     * list is reused.
     */
    private ArrayList<ProductList> mcatListmodel;
    private SubCategoryAdapter categoryAdapter;
    private String mcatname;
    private TextView mTitlename;
    ImageView backbtn, mSearchimg, mcartimg;
    private String Pid;
    ImageView imageView;
    ProgressDialog loading;
    /**
     * Holds only the most recently parsed row; each loop pass replaces it with a fresh instance
     * before adding it to the list.
     */
    private ProductList productList;
    /**
     * This class only ever switches it to VISIBLE; its starting visibility comes from the layout.
     */
    private ImageView ivNoData;
    private ImageView ivCartIcon;

    /**
     * Calls the host's side-menu and toolbar toggles with false as soon as the fragment attaches,
     * and again in onCreateView; the cast requires the host to be a BaseActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)getActivity()).showsideMenu(false);
        ((BaseActivity)getActivity()).hideAppBarToolbar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.activity_subcategory, container, false);
        // The orientation lock is applied to the whole host activity, not just to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((BaseActivity)getActivity()).showsideMenu(false);
        ((BaseActivity)getActivity()).hideAppBarToolbar(false);
        mCatList = itemView.findViewById(R.id.mCategoryRclyview);
        ivNoData = itemView.findViewById(R.id.iv_no_data);
        ivCartIcon = itemView.findViewById(R.id.carticon);
        // Row sizing does not depend on adapter contents, so RecyclerView can skip resizing the
        // list itself when items change.
        mCatList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerhome = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mCatList.setLayoutManager(mLayoutManagerhome);

        mTitlename = itemView.findViewById(R.id.mTitle);


        backbtn = itemView.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry synchronously instead of scheduling it.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        ivCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new cart fragment is created on every tap and handed to the host with the
                // toolbar frame as its container.
                MyCartFragment myCartFragment = new MyCartFragment();
                ((BaseActivity) getActivity()).addFragmentBackStack(myCartFragment, R.id.frame_layouttoolbar);
            }
        });

        // The id becomes the query parameter of the request; the name is used only as the screen
        // title.
        this.Pid = getArguments().getString("id");
        this.mcatname = getArguments().getString("name");
        mTitlename.setText(mcatname);


        // Runs after every view lookup, because both callbacks touch mCatList and ivNoData.
        getSubCatApiList(Pid);

        return itemView;
    }

    /**
     * Issues an asynchronous GET for the given category id and fills the list when Volley calls
     * back on the main thread. The id is appended directly to the query string; for example, an id
     * of "12" ends the URL with cat_id=12.
     */
    private void getSubCatApiList(String  Pid) {

        // The final false makes the dialog non-cancelable, so only the callbacks below can close
        // it.
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);

        String url = "http://store.example/enquiry/index/categoryapi?cat_id=" + Pid;
        JsonObjectRequest connectObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing or non-numeric status throws JSONException and leads to the
                    // no-data path in the catch block.
                    if(response.getInt("status") == 200) {
                        loading.dismiss();
                        System.out.println("onResponseApi: " + response);
                        mcatListmodel = new ArrayList<>();
                        // A missing "subCat_list" also throws into the no-data path. optString
                        // gives an empty string for a missing id or name, so a partial row still
                        // becomes an entry. For example,
                        // {"status":200,"subCat_list":[{"id":"5","name":"Shoes"}]} yields one row
                        // with id 5 and name Shoes.
                        JSONArray mainProductList = response.getJSONArray("subCat_list");
                        for (int i = 0; i < mainProductList.length(); i++) {
                            JSONObject productObject = mainProductList.getJSONObject(i);
                            productList = new ProductList();
                            productList.setId(productObject.optString("id"));
                            productList.setName(productObject.optString("name"));
                            mcatListmodel.add(productList);
                        }

                        categoryAdapter = new SubCategoryAdapter(getActivity(), mcatListmodel);
                        mCatList.setAdapter(categoryAdapter);
                        // A 200 response with an empty array still installs the empty adapter and
                        // then shows the no-data image.
                        if (mcatListmodel.size() <= 0) {
                            ivNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loading.dismiss();
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    ivNoData.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                ivNoData.setVisibility(View.VISIBLE);
                // Timeout and no-connection share one message and are tested before NetworkError,
                // because Volley's NoConnectionError is a subclass of NetworkError and would
                // otherwise get the generic text. Any other error subtype shows no toast, only the
                // no-data image.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Communication Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "Network Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), "Parse Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The shared application queue sends the request, so results arrive only after
        // onCreateView has returned the view.
        App.getInstance().addToRequestQueue(connectObjReq);

        Log.i("756", "getMyFavouriteListing Url:" + connectObjReq.getUrl());

    }

}
