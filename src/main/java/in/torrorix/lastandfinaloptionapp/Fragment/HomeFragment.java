/*
 * Builds the home screen: inflates a layout holding an image slider and five scrolling rows, then
 * fills the rows from one JSON GET request. onCreateView finds the views and gives each
 * RecyclerView a layout manager. It wires four "see more" links that push an AllProductsPage onto
 * the back stack, and then starts the request. The response listener parses each JSON section into
 * its own list of ProductList and only then creates one adapter per row, so the rows stay empty
 * until a reply with status 200 is read. Every lifecycle hook casts getActivity() to BaseActivity,
 * so the host must be one.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

import in.torrorix.lastandfinaloptionapp.Adapter.HmHotProductAdapter;
import in.torrorix.lastandfinaloptionapp.Adapter.PopularCategory;
import in.torrorix.lastandfinaloptionapp.Adapter.WelcomePageAdapter;
import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Model.AttributeValModel;
import in.torrorix.lastandfinaloptionapp.Model.Data;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.Model.SlideImages;
import in.torrorix.lastandfinaloptionapp.Product.AllProductsPage;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Rows and the JSON section each shows: mRecentlist gets new_product, mNewStorelist gets
     * best_seller, mBestSeller gets Most_Popular, mHotOffer gets Hot_Product, and mPopularCatlist
     * gets MainCatList.
     */
    private RecyclerView mRecentlist, mNewStorelist, mPopularCatlist, mBestSeller, mHotOffer;
    /**
     * Parsed products for new_product, best_seller, Most_Popular and Hot_Product, in that order.
     * Each status-200 reply replaces them with new lists.
     */
    private ArrayList<ProductList> mList,mListsec,mListthird,mListfour;
    private TextView mSeemoreHottxt, mSeeMoreNewInStore,popular,trends;
    private ArrayList<SlideImages> images;
    private String val;
    private ViewPager mSlider;
    TabLayout tabLayout;
    private ProgressBar progressBar;
    private Data mDataList;
    /**
     * Each of these holds only the item most recently parsed in its loop, since every pass assigns
     * a new instance before filling it.
     */
    private ProductList productList,productListsec,productListthird,productListfour,productCatList;
    private ArrayList<ProductList> mManCatList;
    /**
     * Adapters for the second, third and fourth rows. The first row's adapter is a local variable
     * in the response listener.
     */
    private HmHotProductAdapter hmHotProductAdapter,hmHotProductAdaptersec,hmHotProductAdapterthird,hmHotProductAdapterfour;
    private PopularCategory popularCategory;
    private String isLogIn;
    private List<Data> data;
    private ArrayList<String>image;
    private String thumbnailImage = "";
    private ArrayList<AttributeValModel>mProductImage;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).showsideMenu(true);
        ((BaseActivity) getActivity()).hideAppBarToolbar(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).showsideMenu(true);
        ((BaseActivity) getActivity()).hideAppBarToolbar(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.homefragmentlayout, container, false);
        mRecentlist = v.findViewById(R.id.mHmRecentRclyview);
        mNewStorelist = v.findViewById(R.id.mHmNewStoreRclyview);
        mPopularCatlist = v.findViewById(R.id.mHmCatRclyview);
        mBestSeller = v.findViewById(R.id.mMostpopularRclyview);
        mHotOffer = v.findViewById(R.id.mHotProductRclyview);
        mSlider = v.findViewById(R.id.slidepager);
        tabLayout = v.findViewById(R.id.tabDots);
        progressBar = v.findViewById(R.id.progressBar);
        mSeemoreHottxt = v.findViewById(R.id.seemoretexthotoffer);
        mSeeMoreNewInStore = v.findViewById(R.id.seemoretextnewStore);
        popular = v.findViewById(R.id.seemoretextpopular);
        trends = v.findViewById(R.id.seemoretextTrends);
        // Starts mList empty so the field is not null before the reply arrives.
        mList = new ArrayList<ProductList>();
        mProductImage = new ArrayList<>();
        image=new ArrayList<>();
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
        // One SlideImages object is added three times, so the pager gets three pages that share
        // the same item.
        ArrayList<SlideImages> mimage = new ArrayList<>();
        SlideImages slide = new SlideImages();
        slide.setmImage("tets");
        mimage.add(slide);
        mimage.add(slide);
        mimage.add(slide);
        // Must come after mSlider and tabLayout are found, since setData binds both.
        setData(mimage);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // its own size, so such changes skip relayout of the parent.
        mPopularCatlist.setHasFixedSize(true);
        // With three columns, seven categories would fill rows of 3, 3 and 1.
        final int numberOfColumns = 3;
        mPopularCatlist.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns));
        mPopularCatlist.setNestedScrollingEnabled(false);

        mRecentlist.setHasFixedSize(true);
        // Horizontal and not reversed, so items run left to right starting from the first.
        LinearLayoutManager mLayoutManagerhome = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecentlist.setLayoutManager(mLayoutManagerhome);

        mNewStorelist.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerstore = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mNewStorelist.setLayoutManager(mLayoutManagerstore);

        mBestSeller.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerstore1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mBestSeller.setLayoutManager(mLayoutManagerstore1);

        mHotOffer.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerstore2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHotOffer.setLayoutManager(mLayoutManagerstore2);

        // The four "see more" links build the same kind of bundle: PRODUCTID is "2" and HOME is
        // true for all, and only TiTLE differs. Bundle keys are case-sensitive, so a reader must
        // use "TiTLE" with this exact spelling.
        mSeemoreHottxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllProductsPage detailFragment = new AllProductsPage();
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTID", "2");
                bundle.putString("TiTLE", "Hot Offers Products");
                bundle.putBoolean("HOME",true);
                // The arguments are set before the fragment is handed to the back stack, so the
                // new fragment can read them when it is created.
                detailFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);
            }
        });

        mSeeMoreNewInStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllProductsPage detailFragment = new AllProductsPage();
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTID", "2");
                bundle.putString("TiTLE", "New In Store Products");
                bundle.putBoolean("HOME",true);
                detailFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);
            }
        });

        popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllProductsPage detailFragment = new AllProductsPage();
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTID", "2");
                bundle.putString("TiTLE", "Most Popular Products");
                bundle.putBoolean("HOME",true);
                detailFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);
            }
        });
        trends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllProductsPage detailFragment = new AllProductsPage();
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTID", "2");
                bundle.putString("TiTLE", "New In Trends Products");
                bundle.putBoolean("HOME",true);
                detailFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);
            }
        });

        // Started last because the response listener sets adapters on the RecyclerViews, which
        // must already be found and given layout managers.
        getHotOfferData();
        return v;
    }

    /**
     * Loads every home section in one call, on App's one Volley request queue.
     */
    private void getHotOfferData() {
        // The spinner is hidden in the status-200 branch and when the answer can't be read. For
        // any other status or a Volley error, it stays visible.
        progressBar.setVisibility(View.VISIBLE);
        final String url ="http://store.example/enquiry/index/homeapi";
        // Volley delivers both listeners on the main thread, so they can change views directly.
        JsonObjectRequest connectObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Success is decided by the "status" field in the JSON body, not the HTTP
                    // code. getInt throws JSONException if that field is missing, and the catch
                    // below then leaves every row unchanged and hides the spinner.
                    if (response.getInt("status")==200){
                        progressBar.setVisibility(View.INVISIBLE);
                        Log.i("homeApi", "onResponseApi: "+response);
                        // Replacing the lists rather than clearing them means a repeated reply
                        // never appends to items from an earlier one.
                        mList = new ArrayList<ProductList>();
                        mListsec = new ArrayList<ProductList>();
                        mListthird = new ArrayList<ProductList>();
                        mListfour = new ArrayList<ProductList>();
                        mManCatList = new ArrayList<ProductList>();
                        mList = new ArrayList<ProductList>();
                        mListsec = new ArrayList<ProductList>();
                        mListthird = new ArrayList<ProductList>();
                        mListfour = new ArrayList<ProductList>();
                        mManCatList = new ArrayList<ProductList>();

                        // new_product is read with getJSONArray, so unlike the other sections it
                        // is required. If it is missing, JSONException jumps to the catch, no
                        // adapter is set, and every row keeps what it showed before.
                        JSONArray mainProductList = response.getJSONArray("new_product");
                        for (int i = 0; i < mainProductList.length(); i++) {
                            JSONObject productObject = mainProductList.getJSONObject(i);
                            productList = new ProductList();

                            // optString returns "" for a missing key, so a product without
                            // old_price gets an empty old price instead of failing the parse.
                            productList.setId(productObject.optString("id"));
                            productList.setName(productObject.optString("name"));
                            productList.setPrice(productObject.optString("new_price"));
                            productList.setOldPrice(productObject.optString("old_price"));
                            productList.setImage(productObject.optString("image"));
                            mList.add(productList);

                        }

                        // Section keys are case-sensitive and mixed in style: new_product,
                        // best_seller, Most_Popular, Hot_Product and MainCatList. A missing
                        // optional array leaves its row empty.
                        JSONArray secondlist =response.optJSONArray("best_seller");
                        // The null check in the loop condition makes a missing or non-array
                        // best_seller run zero times, leaving mListsec empty.
                        for(int j=0;secondlist!=null && j<secondlist.length();j++)
                        {
                            JSONObject secproduct=secondlist.optJSONObject(j);
                            productListsec= new ProductList();
                            productListsec.setId(secproduct.optString("id"));
                            productListsec.setName(secproduct.optString("name"));
                            productListsec.setPrice(secproduct.optString("new_price"));
                            productListsec.setOldPrice(secproduct.optString("old_price"));
                            productListsec.setImage(secproduct.optString("image"));
                            mListsec.add(productListsec);
                        }
                        JSONArray thirdlist =response.optJSONArray("Most_Popular");
                        for(int k=0;thirdlist!=null && k<thirdlist.length();k++)
                        {
                            JSONObject thirdproduct= thirdlist.optJSONObject(k);
                            productListthird=new ProductList();
                            productListthird.setId(thirdproduct.optString("id"));
                            productListthird.setName(thirdproduct.optString("name"));
                            productListthird.setPrice(thirdproduct.optString("new_price"));
                            productListthird.setOldPrice(thirdproduct.optString("old_price"));
                            productListthird.setImage(thirdproduct.optString("image"));
                            mListthird.add(productListthird);
                        }

                        JSONArray fourlist =response.optJSONArray("Hot_Product");
                        for(int l=0;fourlist!=null && l<fourlist.length();l++)
                        {
                            JSONObject fourproduct= fourlist.optJSONObject(l);
                            productListfour=new ProductList();
                            productListfour.setId(fourproduct.optString("id"));
                            productListfour.setName(fourproduct.optString("name"));
                            productListfour.setPrice(fourproduct.optString("new_price"));
                            productListfour.setOldPrice(fourproduct.optString("old_price"));
                            productListfour.setImage(fourproduct.optString("image"));
                            mListfour.add(productListfour);
                        }
                        // Categories carry only id, name and image. The price fields of these
                        // ProductList items are left unset.
                        JSONArray mMainCatlist=   response.optJSONArray("MainCatList");
                        for(int l=0;mMainCatlist!=null && l<mMainCatlist.length();l++)
                        {
                            JSONObject mainList= mMainCatlist.optJSONObject(l);
                            productCatList=new ProductList();
                            productCatList.setId(mainList.optString("id"));
                            productCatList.setName(mainList.optString("name"));
                            productCatList.setImage(mainList.optString("image"));
                            mManCatList.add(productCatList);
                        }
                        // Adapters are created only after all five sections are parsed. An
                        // exception in any loop therefore leaves every row unchanged, not just the
                        // section that failed.
                        popularCategory = new PopularCategory(getActivity(), mManCatList);
                        mPopularCatlist.setAdapter( popularCategory);
                        // Each adapter receives the list built above for its section, so a row
                        // shows exactly the items of that JSON array, in array order.
                        HmHotProductAdapter adapter = new HmHotProductAdapter(getActivity(), mList);
                        mRecentlist.setAdapter(adapter);

                        hmHotProductAdaptersec = new HmHotProductAdapter(getActivity(), mListsec);
                        mNewStorelist.setAdapter(hmHotProductAdaptersec);
                        hmHotProductAdapterthird = new HmHotProductAdapter(getActivity(), mListthird);
                        mBestSeller.setAdapter(hmHotProductAdapterthird);
                        hmHotProductAdapterfour = new HmHotProductAdapter(getActivity(), mListfour);
                        mHotOffer.setAdapter(hmHotProductAdapterfour);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hiding the spinner here matters because the status-200 branch may have
                    // thrown before reaching its own hide.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // After the user has left, the fragment has no activity to show a toast on.
                if (getActivity() == null) {
                    return;
                }
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // first to show "Communication Error!" rather than "Network Error!". A plain
                // VolleyError that matches none of these branches shows no toast.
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

        // The request runs asynchronously, so the log line below runs before any response or error
        // arrives.
        App.getInstance().addToRequestQueue(connectObjReq);
        Log.i("87987", "get APi Url : " + connectObjReq.getUrl());
    }

    /**
     * Binds the slide list to the pager and links the dots to it. setupWithViewPager creates one
     * tab per page, so the three pages from onCreateView give three dots.
     */
    private void setData(ArrayList<SlideImages> mimages) {
        // A null or empty list returns early, leaving the pager without an adapter and the dots
        // unlinked.
        if (null == mimages || mimages.isEmpty()) {
            return;
        }
        mSlider.setAdapter(new WelcomePageAdapter(getActivity(), mimages));
        tabLayout.setupWithViewPager(mSlider);
    }
}
