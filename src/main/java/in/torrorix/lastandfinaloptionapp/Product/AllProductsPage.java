/*
 * Shows the products of one category in a two-column grid and lets the user send a product to the
 * cart or the wishlist. onCreateView reads a category id and title from the fragment arguments and
 * calls getProductListApi. That request's response builds ProductList items and a ProductAdapter,
 * whose click callbacks call getCartApi or mCallAddtoWishApi when a user status is stored, or
 * offer a login dialog when it is not. All three requests go through App's shared Volley queue.
 * Each shows a progress dialog kept in the loading field and dismisses it on the success, non-200,
 * JSON-failure and error paths.
 */
package in.torrorix.lastandfinaloptionapp.Product;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.facebook.GraphRequest;

import in.torrorix.lastandfinaloptionapp.Adapter.ProductAdapter;
import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Fragment.MyCartFragment;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.User.LogIn;
import in.torrorix.lastandfinaloptionapp.util.App;
import in.torrorix.lastandfinaloptionapp.util.Constant;
import in.torrorix.lastandfinaloptionapp.util.UiUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllProductsPage extends Fragment implements View.OnClickListener {
    private RecyclerView mlist;
    /**
     * Holds the dialog of the most recently started request; every callback dismisses whichever
     * dialog this field refers to when that callback runs.
     */
    ProgressDialog loading;
    private ProductAdapter productAdapter;
    private ProductList productList;
    /**
     * Rebuilt from scratch on each successful list response, so a repeated call replaces the shown
     * products instead of appending to them.
     */
    private ArrayList<ProductList> mManCatList;
    /**
     * Category id and title taken from the arguments; the id becomes the cat_id query value and
     * the title fills mTitlename.
     */
    private String mProductname,Pid;
    private TextView mTitlename;
    ImageView backbtn;
    ImageView mcartimg;
    ImageView mSearchimg;
    ImageView imageView;
    /**
     * Quantity from the latest successful cart response, as text for the notification view.
     */
    private String mQty;
    boolean entryFlag;
    /**
     * Read once in onCreateView; null is treated as logged out and sends cart and wishlist taps to
     * the login dialog.
     */
    private TextView notification;  private String mStatus;
    Bundle arguments;
    /**
     * Calls the host's showsideMenu and hideAppBarToolbar with false, as onCreateView does again;
     * the host must be a BaseActivity or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View itemView = inflater.inflate(R.layout.allproductfragmentlayout, container, false);
        ((BaseActivity) getActivity()).showsideMenu(false);  ((BaseActivity) getActivity()).hideAppBarToolbar(false);
        mlist=itemView.findViewById(R.id.mproductRclyview);
        mTitlename=itemView.findViewById(R.id.mTitle);
        backbtn = itemView.findViewById(R.id.backbtn);
        mcartimg=itemView.findViewById(R.id.carticon);
        mSearchimg=itemView.findViewById(R.id.serachicon);
        notification=itemView.findViewById(R.id.notification_tv_ids);
        // The search icon, cart icon and count badge all start hidden on this page.
        mSearchimg.setVisibility(View.GONE);
        mcartimg.setVisibility(View.GONE);
        notification.setVisibility(View.GONE);
        // Because the status is only read here, a login that happens after this view is built is
        // not seen until onCreateView runs again.
        mStatus = UiUtil.getUserStatus(getActivity());
        Log.i(GraphRequest.TAG, "user Status : " + mStatus);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops synchronously, so the previous fragment is back on screen before this click
                // handler returns.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // setHasFixedSize tells RecyclerView that item changes never alter its own size, which
        // saves layout passes; the grid places two products per row.
        mlist.setHasFixedSize(true); int NumberOfColumns=2;
        mlist.setLayoutManager(new GridLayoutManager(getActivity(),NumberOfColumns));
        mcartimg.setOnClickListener(this);
        mSearchimg.setOnClickListener(this);
        arguments=getArguments();
        // getBoolean returns false for a missing key, so each block runs only when its flag was
        // passed. "HOME" supplies PRODUCTID and TiTLE, while "SubCategory" supplies id and name.
        // If both are true, two list requests start and the second block's id and title win. If
        // neither is set, no request is made.
        if (getArguments().getBoolean("HOME")) {
            entryFlag = getArguments().getBoolean("HOME");
            Pid=getArguments().getString("PRODUCTID");
            mProductname=getArguments().getString("TiTLE");
            Log.i("23234", "get data : " + Pid+mProductname);
            getProductListApi(Pid);
        }
        if (getArguments().getBoolean("SubCategory")) {
            entryFlag = getArguments().getBoolean("SubCategory");
            Pid=getArguments().getString("id");
            mProductname=getArguments().getString("name");
            Log.i("232", "get data : " + Pid+mProductname);
            getProductListApi(Pid);
        }
        // Runs after both argument blocks, so the title is whatever the last matching block
        // stored.
        mTitlename.setText(mProductname);
        return itemView;
    }

    /**
     * Issues a GET with the category id appended as the cat_id query value. A response is used
     * only when its integer status is 200; a missing status makes getInt throw, and the catch
     * dismisses the dialog.
     */
    private void getProductListApi(String pid ) {
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest connectObjReq = new JsonObjectRequest(Request.Method.GET, "https://shop.example/enquiry/index/ProductlistAPI?cat_id="+pid, null, new Response.Listener<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        loading.dismiss();
                        System.out.println("onResponseApi: " + response);
                        // Example: a product_list of three objects yields three ProductList
                        // entries in this order. optString returns an empty string for a missing
                        // id, name, price or image instead of throwing, so one incomplete product
                        // does not abort the list.
                        mManCatList = new ArrayList<>();
                        JSONArray mainProductList = response.getJSONArray("product_list");
                        for (int i = 0; i < mainProductList.length(); i++) {
                            JSONObject productObject = mainProductList.getJSONObject(i);
                            productList = new ProductList();
                            productList.setId(productObject.optString("id"));
                            productList.setName(productObject.optString("name"));
                            productList.setPrice(productObject.optString("price"));
                            productList.setImage(productObject.optString("image"));
                            mManCatList.add(productList);
                        }
                        // A new adapter is made on every successful response, and the click
                        // listener is attached right after, so earlier adapters and their
                        // listeners are dropped.
                        productAdapter = new ProductAdapter(getActivity(), mManCatList);
                        mlist.setAdapter(productAdapter);
                        productAdapter.setOnItemClick(new ProductAdapter.HomeList() {
                            @Override
                            public void clicktocart(String id) {
                                // Logged in, the product goes straight to the cart request; logged
                                // out, a dialog offers the login page instead.
                                if (mStatus != null) {
                            getCartApi(id);

                               }
                                else {
                                    final AlertDialog.Builder alertdialogbox = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                    alertdialogbox.setMessage("Please Login First : ");
                                    alertdialogbox.setTitle("Optio For You ");
                                    alertdialogbox.setCancelable(true);
                                    alertdialogbox.setPositiveButton("Login",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The login fragment is pushed onto the back stack
                                                    // in frame_layouttoolbar, so Back returns to this
                                                    // product grid.
                                                    LogIn logIn = new LogIn();
                                                    ((BaseActivity) getActivity()).addFragmentBackStack(logIn, R.id.frame_layouttoolbar);
                                                }
                                            });

                                    alertdialogbox.setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alertdialogbox.setCancelable(true);
                                                }
                                            });
                                    alertdialogbox.show();
                                }
                            }
                            @Override
                            public void clicktowishList(String id) {
                                // Logged in, the product is added to the wishlist; logged out,
                                // the login prompt shows.
                                if (mStatus != null) {
                                    mCallAddtoWishApi(id);
                                } else {
                                    final AlertDialog.Builder alertdialogbox = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                    alertdialogbox.setMessage("Please Login First : ");
                                    alertdialogbox.setTitle("Optio For You ");
                                    alertdialogbox.setCancelable(true);
                                    alertdialogbox.setPositiveButton("Login",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LogIn logIn = new LogIn();
                                                    ((BaseActivity) getActivity()).addFragmentBackStack(logIn, R.id.frame_layouttoolbar);
                                                }
                                            });
                                    alertdialogbox.setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alertdialogbox.setCancelable(true);
                                                }
                                            });
                                    alertdialogbox.show();
                                }
                            }
                        });

                    } else {
                        // A non-200 status only closes the dialog: no message is shown and the
                        // previous list, if any, stays on screen.
                        loading.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Order matters here. In Volley, NoConnectionError is a subclass of NetworkError,
                // so it must be tested before NetworkError to get its own message. Any other
                // VolleyError type matches no branch and shows nothing.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(getActivity(), "No Internet Connection Please Connect to internet!", Toast.LENGTH_SHORT).show();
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
        }


        );
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so the callbacks can touch views directly.
        App.getInstance().addToRequestQueue(connectObjReq);
        Log.i("756", "getMyFavouriteListing Url:" + connectObjReq.getUrl());
    }
    /**
     * Adds a product to the wishlist with a GET whose URL is Constant.BASE_URL followed by
     * Constant.ADDWISH with the product id appended. On status 200 the server's message text is
     * shown as a toast.
     */
    private void mCallAddtoWishApi(String pid) {
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest connectObjReq1 = new JsonObjectRequest(Request.Method.GET,Constant.BASE_URL + Constant.ADDWISH + pid, null,

                new Response.Listener<JSONObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(JSONObject response) {
                        {
                            try {
                                if (response.getInt("status") == 200) {
                                    loading.dismiss();

                                    Log.i("jvd", "Wish List ResponseApi: " + response);
                                    // getString throws if message is missing, which lands in the
                                    // catch and only closes the dialog.
                                    String myListingResponse = response.getString("message");
                                    Toast.makeText(getActivity(), myListingResponse, Toast.LENGTH_SHORT).show();
                                } else {
                                    loading.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loading.dismiss();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                            // Timeouts and lost connections share the "Communication Error!" text
                            // here, unlike the list request's wording.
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

        App.getInstance().addToRequestQueue(connectObjReq1);
        Log.i("756", "get Wish Api Url:" + connectObjReq1.getUrl());
    }
    /**
     * Adds one product to the cart with a GET carrying the product id as a query value. On status
     * 200 it shows the server's message and writes the returned quantity into the notification
     * view.
     */
    private void getCartApi(String id) {
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest connectObjReq1 = new JsonObjectRequest(Request.Method.GET, "https://shop.example/enquiry/index/CartAPI?product_id="+id, null,

                new Response.Listener<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                {
                    try {
                        if (response.getInt("status") == 200) {
                            loading.dismiss();

                            Log.i("jvd", "onResponseApi: " + response);
                            // The message is read before the quantity, so a response without a
                            // message skips the quantity update as well.
                            String myListingResponse = response.getString("message");
                            Toast.makeText(getActivity(), myListingResponse, Toast.LENGTH_SHORT).show();
                            // optInt gives 0 when quantity is absent or not numeric. Example: a
                            // quantity of 3 becomes the text "3".
                            mQty = String.valueOf(response.optInt("quantity"));
                            Log.i(GraphRequest.TAG, "get Qty value: " + mQty);
                            notification.setText(mQty);
                        } else {
                            loading.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                    }
                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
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
        App.getInstance().addToRequestQueue(connectObjReq1);
        Log.i("756", "getCartApi Url:" + connectObjReq1.getUrl());
    }
    @Override
    public void onClick(View view) {
        // Only the cart icon has a case. A click on the search icon, which is also routed here,
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.carticon:
                // A new cart fragment is pushed onto the back stack in frame_layouttoolbar, so
                // Back returns to this product list.
                MyCartFragment myCartFragment=new MyCartFragment();
                ((BaseActivity)getActivity()).addFragmentBackStack(myCartFragment,R.id.frame_layouttoolbar);
                break;
        }

    }
}
