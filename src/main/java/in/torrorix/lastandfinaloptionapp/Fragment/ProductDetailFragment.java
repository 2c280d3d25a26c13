/*
 * Shows one product's detail page inside a BaseActivity host and lets a logged-in user add it to
 * the server-side cart. onCreateView reads the product id from the arguments and starts a GET
 * whose response fills the text views, a weight spinner and an image slider, and builds the shared
 * productList. Picking a weight writes that weight's price into productList. Add-to-cart first
 * gets a cart id from carts/mine, caches it in quoteId, then POSTs the item built from
 * productList. The cart icon and Buy Now open the cart, or offer a login dialog when the user is
 * not logged in.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.android.volley.toolbox.StringRequest;
import com.facebook.GraphRequest;
import com.google.gson.Gson;

import in.torrorix.lastandfinaloptionapp.Adapter.ProductDetailAdapter;
import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.Model.response.CartResponse;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.User.LogIn;
import in.torrorix.lastandfinaloptionapp.util.App;
import in.torrorix.lastandfinaloptionapp.util.UiUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the cart icon, search icon, Add to Cart and Buy Now;
 * only the first three have a case in onClick.
 */
public class ProductDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Currency prefix put in front of every price shown, such as "₹120".
     */
    private String rupee = "\u20B9";
    private static final String TAG = "756";
    private TextView mShortDecp, headerTitle, actual_price, mOldprice;
    private TextView mCart, mBuyNow, specificationDescr, product_name;
    /**
     * Pages for the image slider; index 0 is productList itself, so the first page also carries
     * name, sku and price.
     */
    private ArrayList<ProductList> mList;
    private ViewPager mSlider;
    private TabLayout tabLayout;
    private TextView cartValue;
    private String mTitle, mQty;
    ImageView backbtn, mcartimg, mSearchimg, imageView;
    ProgressBar progressBar_about;
    String mStatus;
    String user_id;
    /**
     * Model of the shown product, set only by a successful detail response; the weight spinner
     * updates its price, and mCallAddtoCartApi reads it, so adding to the cart needs the detail
     * load to have succeeded first.
     */
    ProductList productList;
    /**
     * One dialog field is reused by all three requests; each request overwrites it with a new
     * dialog and its callbacks dismiss whatever the field holds.
     */
    ProgressDialog loading;
    private Spinner spinnerProductWeight;
    /**
     * Parallel arrays from the detail response: productsWeights[i] is the spinner label and
     * productPrices[i] is the price for that label.
     */
    private String[] productsWeights, productPrices;
    private int storecartValue;
    /**
     * Cart id from carts/mine; null until the first add-to-cart, then reused for every later add
     * while this fragment lives.
     */
    private String quoteId;
    /**
     * Product id taken from the fragment arguments and used for both the detail request and
     * add-to-cart.
     */
    String Pid;

    /**
     * Request body for the add-to-cart POST; mCallAddtoCartApi fills it before queueing, and
     * getBody reads it when Volley sends the request.
     */
    JSONObject jsonObject = new JSONObject();

    @Override
    public void onAttach(Context context) {
        // The host activity is cast to BaseActivity here and in every navigation call, so this
        // fragment throws ClassCastException in any other host.
        super.onAttach(context);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemview = inflater.inflate(R.layout.activity_product_details, container, false);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
        mSlider = itemview.findViewById(R.id.slidepager);
        spinnerProductWeight = itemview.findViewById(R.id.spinner_product_weights);
        tabLayout = itemview.findViewById(R.id.tabDots);
        specificationDescr = itemview.findViewById(R.id.mProductdec);
        product_name = itemview.findViewById(R.id.mProductName);
        cartValue = itemview.findViewById(R.id.notification_tv_ids);
        actual_price = itemview.findViewById(R.id.mProductPrice);
        mOldprice = itemview.findViewById(R.id.mProductOldPrice);
        mShortDecp = itemview.findViewById(R.id.mProductshortdec);
        mBuyNow = itemview.findViewById(R.id.mBuyNow);
        mCart = itemview.findViewById(R.id.mAddtoCart);
        headerTitle = itemview.findViewById(R.id.mTitle);
        backbtn = itemview.findViewById(R.id.backbtn);
        mcartimg = itemview.findViewById(R.id.carticon);
        mSearchimg = itemview.findViewById(R.id.serachicon);
        mStatus = UiUtil.getUserStatus(getActivity());
        Log.i(GraphRequest.TAG, "user Status : " + mStatus);

        // The fragment must be created with an arguments Bundle holding "id"; getArguments()
        // returning null would throw here.
        Pid = getArguments().getString("id");

        mBuyNow.setOnClickListener(this);
        mCart.setOnClickListener(this);
        mcartimg.setOnClickListener(this);
        mSearchimg.setOnClickListener(this);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment at once, returning to whatever screen added it to the back
                // stack.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        // The request is asynchronous, so the view is returned empty and filled later by the
        // response listener.
        getProductDetail(Pid);
        return itemview;

    }

    /**
     * Loads the product detail and populates the screen; success depends on the body's "status"
     * field, not the HTTP code.
     */
    private void getProductDetail(String pid) {
        // The last argument makes the dialog non-cancelable, so it closes only when a callback
        // dismisses it; every branch below dismisses it.
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest connectObjReq = new JsonObjectRequest(Request.Method.GET
                , "http://shop.example/enquiry/index/productapi?id=" + pid
                , null
                , new Response.Listener<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any status other than 200 only closes the dialog and leaves the views empty.
                    if (response.getInt("status") == 200) {
                        loading.dismiss();
                        mList = new ArrayList<>();
                        Log.i("jvd", "onResponseApi: " + response);
                        // getString throws JSONException when "Product_listDetail" is absent,
                        // which lands in the outer catch and only closes the dialog.
                        response.getString("Product_listDetail");
                        response.optString("weight_title");
                        response.optString("weight_price");

                        JSONObject datobj = response.optJSONObject("Product_listDetail");
                        datobj.optString("id");
                        String mTitle = datobj.optString("name");
                        String desp = datobj.optString("description");
                        String shortdesp = datobj.optString("short_escription");
                        String price = datobj.optString("new_price");
                        String oldprice = datobj.optString("old_price");
                        String sku = datobj.optString("sku");
                        String productType = datobj.optString("product_type");
                        product_name.setText(mTitle);
                        headerTitle.setText(mTitle);
                        // The shown price starts as new_price; the weight spinner can replace it
                        // with a per-weight price.
                        actual_price.setText(rupee + "" + price);
                        mOldprice.setText(rupee + "" + price);
                        specificationDescr.setText(desp);
                        mOldprice.setText(rupee + oldprice);
                        mShortDecp.setText(shortdesp);

                        productList = new ProductList();
                        productList.setName(mTitle);
                        productList.setSku(sku);
                        productList.setPrice(price);
                        productList.setProductType(productType);
                        // The inner catch covers a missing weight or price array, where
                        // optJSONArray returns null and length() throws, and a price array shorter
                        // than the weight array, where getString throws; both cases hide the
                        // spinner.
                        try {
                            JSONArray weightArray = response.optJSONArray("weight_title");
                            JSONArray priceArray = response.optJSONArray("weight_price");
                            productsWeights = new String[weightArray.length()];
                            productPrices = new String[priceArray.length()];
                            // Iterates over the weight count and reads the price at the same
                            // index, so the two arrays must line up; e.g. weights ["500g","1kg"]
                            // and prices ["120","230"] pair 1kg with 230.
                            for (int i = 0; i < weightArray.length(); i++) {
                                productsWeights[i] = weightArray.getString(i);
                                productPrices[i] = priceArray.getString(i);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, productsWeights);
                            spinnerProductWeight.setAdapter(adapter);
                            spinnerProductWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                    // Keeps the model and the label in step: choosing position 1
                                    // in the example above sets productList's price to "230" and
                                    // shows "₹230", which is then the price sent to the cart.
                                    productList.setPrice(productPrices[position]);
                                    actual_price.setText(rupee + productPrices[position]);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // With at least one weight, the first weight's price is written to the
                            // model directly, so add-to-cart uses a weight price even before the
                            // spinner's listener reports a selection.
                            if (productsWeights.length > 0) {
                                spinnerProductWeight.setSelection(0);
                                productList.setPrice(productPrices[0]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            spinnerProductWeight.setVisibility(View.GONE);
                        }

                        // Gallery images are spread across mList: image 0 goes on productList and
                        // each later image on a fresh ProductList, so 3 images give 3 slider
                        // pages; with an empty gallery mList still has one page with no image.
                        JSONArray jsonArray = response.optJSONArray("imageGallery");
                        mList.add(productList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String img = jsonObject.optString("image");
                            // Each gallery image gets its own slider page; the first goes on productList.
                            if (i > 0) {
                                mList.add(new ProductList());
                            }
                            mList.get(i).setImage(img);
                        }
                        mSlider.setAdapter(new ProductDetailAdapter(getActivity(), mList));
                        // Links the dot indicator to the slider so there is one dot per page in
                        // mList.
                        tabLayout.setupWithViewPager(mSlider);
                    } else {
                        loading.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError to get "Communication Error!"; error types not listed here
                // show no toast.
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
        // Queued on the app-wide Volley queue; Volley delivers both callbacks on the main thread,
        // so they may touch the views directly.
        App.getInstance().addToRequestQueue(connectObjReq);
        Log.i(TAG, "getMyFavouriteListing Url:" + connectObjReq.getUrl());
    }

    @Override
    public void onClick(View view) {
        // The three cases share the login prompt, but they check login differently: the cart icon
        // uses mStatus read once in onCreateView, while Add to Cart and Buy Now ask
        // UiUtil.isLoggedIn at click time.
        switch (view.getId()) {
            case R.id.carticon:
                // Treats a non-null, non-empty user status string as logged in.
                if (mStatus != null && !mStatus.equals("") && !mStatus.isEmpty()) {
                    MyCartFragment myCartFragment = new MyCartFragment();
                    ((BaseActivity) getActivity()).addFragmentBackStack(myCartFragment, R.id.frame_layouttoolbar);
                } else {
                    final android.app.AlertDialog.Builder alertdialogbox = new android.app.AlertDialog.Builder(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    alertdialogbox.setMessage("Please Login First : ");
                    alertdialogbox.setTitle("Demo Store ");
                    alertdialogbox.setCancelable(true);

                    // Login replaces the current content with the LogIn fragment on the back
                    // stack, so Back returns to this product.
                    alertdialogbox.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogIn logIn = new LogIn();
                                    ((BaseActivity) getActivity()).addFragmentBackStack(logIn, R.id.frame_layouttoolbar);
                                }
                            });

                    alertdialogbox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // An AlertDialog closes itself when a button is pressed, so
                                    // Cancel only dismisses the prompt.
                                    alertdialogbox.setCancelable(true);
                                }
                            });
                    alertdialogbox.show();
                }
                break;

            case R.id.mAddtoCart:
                if (UiUtil.isLoggedIn(getActivity())) {
                    // First add in this fragment: fetch the cart id, whose success callback then
                    // performs the add; later adds go straight to the POST with the cached id.
                    if (quoteId != null) {
                        mCallAddtoCartApi(Pid);
                    } else {
                        generateQuoteId();
                    }
                } else {
                    final android.app.AlertDialog.Builder alertdialogbox = new android.app.AlertDialog.Builder(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    alertdialogbox.setMessage("Please Login First : ");
                    alertdialogbox.setTitle("Demo Store ");
                    alertdialogbox.setCancelable(true);

                    alertdialogbox.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogIn logIn = new LogIn();
                                    ((BaseActivity) getActivity()).addFragmentBackStack(logIn, R.id.frame_layouttoolbar);
                                }
                            });

                    alertdialogbox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertdialogbox.setCancelable(true);
                                }
                            });
                    alertdialogbox.show();
                }
                break;

            case R.id.mBuyNow:
                // Buy Now only opens the cart; it adds nothing, so the cart shows whatever was
                // added before.
                if (UiUtil.isLoggedIn(getActivity())) {
                    MyCartFragment myCartFragment = new MyCartFragment();
                    ((BaseActivity) getActivity()).addFragmentBackStack(myCartFragment, R.id.frame_layouttoolbar);
                } else {
                    final android.app.AlertDialog.Builder alertdialogbox = new android.app.AlertDialog.Builder(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    alertdialogbox.setMessage("Please Login First : ");
                    alertdialogbox.setTitle("Demo Store ");
                    alertdialogbox.setCancelable(true);

                    alertdialogbox.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogIn logIn = new LogIn();
                                    ((BaseActivity) getActivity()).addFragmentBackStack(logIn, R.id.frame_layouttoolbar);
                                }
                            });

                    alertdialogbox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertdialogbox.setCancelable(true);
                                }
                            });
                    alertdialogbox.show();
                }
                break;
        }
    }

    /**
     * Fetches the user's cart and keeps its id in quoteId, then continues straight to
     * mCallAddtoCartApi with the same product id.
     */
    private void generateQuoteId() {
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://shop.example/index.php//rest/V1/carts/mine/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loading.dismiss();
                        Log.d("Generate quote Id", response.toString());
                        Gson gson = new Gson();
                        // The JSON is parsed into CartResponse with Gson, and only its id is kept,
                        // stored as a string because it goes into the payload's quote_id field.
                        final CartResponse cartResponse = gson.fromJson(response.toString(), CartResponse.class);
                        quoteId = String.valueOf(cartResponse.getId());
                        // Chained here so the add uses the id just received; a failed fetch leaves
                        // quoteId null, and the next click tries again.
                        mCallAddtoCartApi(Pid);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // Both cart requests send the same Authorization value from the App singleton; a
                // rejected token comes back as AuthFailureError.
                headers.put("Authorization", App.getInstance().getAuthorization());
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(request);
        Log.i(TAG, "getCartApi Url:" + request.getUrl());
    }

    /**
     * Posts one unit of the shown product to the cart as {"cartItem": {sku, qty, price, quote_id,
     * name, product_type}}, then shows the returned quantity on the cart badge.
     */
    private void mCallAddtoCartApi(final String pid) {

        String url = "https://shop.example/index.php/rest/V1/carts/mine/items/";

        HashMap<String, Object> map = new HashMap<>();
        map.put("sku", productList.getSku());
        map.put("qty", 1);
        // The price text decides the JSON number type: "120.50" is sent as the float 120.5 and
        // "120" as the integer 120; text that is not a number makes the parse throw
        // NumberFormatException.
        if (productList.getPrice().contains(".")) {
            map.put("price", Float.parseFloat(productList.getPrice()));
        } else {
            map.put("price", Integer.parseInt(productList.getPrice()));
        }

        map.put("quote_id", quoteId);
        map.put("name", productList.getName());
        map.put("product_type", productList.getProductType());
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("cartItem", map);

        try {
            // The map goes through Gson to a JSON string and then into the shared jsonObject
            // field, which getBody later sends; if this fails, the POST carries whatever
            // jsonObject held before.
            jsonObject = new JSONObject(new Gson().toJson(payload));
            System.out.println("Payload: " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        StringRequest connectObjReq1 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            System.out.println("onResponseApi: " + response);
                            // The success toast shows before the body is parsed, so it still
                            // appears when the body has no "qty" field.
                            Toast.makeText(getActivity(), "Item added successfully", Toast.LENGTH_SHORT).show();
                            JSONObject jsonObject = new JSONObject(response);
                            // The badge shows the qty the server returns for the line item, made
                            // visible on the first successful add.
                            int qty = jsonObject.getInt("qty");
                            cartValue.setVisibility(View.VISIBLE);
                            cartValue.setText("" + qty);

                        } catch (Exception e) {
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Same error mapping as the detail request: NoConnectionError is checked before
                // its superclass NetworkError.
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", App.getInstance().getAuthorization());
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = new byte[0];
                try {
                    body = jsonObject.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return body;
            }
        };
        App.getInstance().addToRequestQueue(connectObjReq1);
        Log.i(TAG, "Add Cart Url:" + connectObjReq1.getUrl());
    }
}
