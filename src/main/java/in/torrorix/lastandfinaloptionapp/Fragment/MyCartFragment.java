/*
 * Shows the signed-in customer's cart in a RecyclerView and keeps it in step with the shop server
 * through Volley. onCreateView starts a GET of the items; when they arrive, the shared mItems list
 * is refilled in place, the adapter is notified, and a second GET fetches the grand total.
 * CartAdapter calls back onAddItem or onRemoveItem, which send a PUT with the new quantity, or a
 * DELETE at zero, and on success the whole load runs again. Each request carries the headers from
 * headers(), and one error listener closes the progress dialog and shows a toast chosen by error
 * type.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.torrorix.lastandfinaloptionapp.Adapter.CartAdapter;
import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Model.Item;
import in.torrorix.lastandfinaloptionapp.Model.response.CartTotalResponse;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;
import in.torrorix.lastandfinaloptionapp.util.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The customer's cart: its items with + and - controls, and the grand total. Every change is sent
 * to the shop server, and the list and the totals are then loaded again.
 */
public class MyCartFragment extends Fragment implements CartAdapter.CartAdapterListener {
    /**
     * Put in front of the grand total; the escape is the Indian rupee sign.
     */
    private String rupee = "\u20B9";
    private static final String TAG = "756";
    private RecyclerView mCartList;
    private TextView mEmptyCart, mGrandTotal;
    ImageView backbtn;
    /**
     * One dialog field serves every request; each new show replaces the reference, and both the
     * success paths and errorListener dismiss whichever dialog it holds at that moment.
     */
    ProgressDialog loading;
    private CartAdapter cartAdapter;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled, never
     * replaced; a new list would leave the adapter showing the old rows.
     */
    private List<Item> mItems = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_my_cart, container, false);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
        mCartList = itemView.findViewById(R.id.mCartRclyview);
        mEmptyCart = itemView.findViewById(R.id.tv_cart_empty);
        mGrandTotal = itemView.findViewById(R.id.tv_grand_total);
        backbtn = itemView.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment at once, returning to the screen that added it.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        mCartList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartAdapter = new CartAdapter(getActivity(), mItems, this);
        mCartList.setAdapter(cartAdapter);

        getCartItems();
        return itemView;
    }

    private void getCartItems() {
        // The last argument makes the dialog non-cancelable, so it stays up until the response or
        // the error listener dismisses it.
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Constant.ADD_TO_CART, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Log.i(TAG, "Cart items: " + response);
                        // The TypeToken carries the generic List<Item> type to Gson, which a plain
                        // class literal cannot express.
                        List<Item> items = new Gson().fromJson(response.toString(), new TypeToken<List<Item>>() {
                        }.getType());
                        mItems.clear();
                        mItems.addAll(items);
                        cartAdapter.notifyDataSetChanged();
                        // The empty-cart message shows only when the server returned no items.
                        mEmptyCart.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                        // The total is requested only after the items load, so the two calls run
                        // one after the other.
                        getCartTotal();
                    }
                }, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers();
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    private void getCartTotal() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constant.CART_TOTAL, null,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(JSONObject response) {
                        CartTotalResponse totals = new Gson().fromJson(response.toString(), CartTotalResponse.class);
                        // The "0.##" pattern keeps at most two decimals and drops trailing zeros:
                        // 250.0 shows as 250, 99.5 as 99.5, and 12.346 as 12.35.
                        mGrandTotal.setText("Grand Total: " + rupee + new DecimalFormat("0.##").format(totals.getGrandTotal()));
                    }
                }, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers();
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onAddItem(int adapterPosition, Item item) {
        // The adapter position is not used; the change is keyed by the item's id.
        updateQuantity(item, item.getQuantity() + 1);
    }

    @Override
    public void onRemoveItem(int adapterPosition, Item item) {
        // A quantity of 1 becomes 0 here, which updateQuantity sends as a DELETE.
        updateQuantity(item, item.getQuantity() - 1);
    }

    /**
     * Sets the item's quantity; at zero the item is deleted from the cart.
     */
    private void updateQuantity(Item item, int qty) {
        // For qty 3 the body is {"cartItem":{"qty":3}}; at zero or below there is no body.
        final String body = qty > 0 ? "{\"cartItem\":{\"qty\":" + qty + "}}" : null;
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        // The same qty test picks the method: PUT sets a positive quantity and DELETE removes the
        // item, both at REMOVE_CART followed by the item id.
        StringRequest request = new StringRequest(qty > 0 ? Request.Method.PUT : Request.Method.DELETE,
                Constant.REMOVE_CART + item.getId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // After any change the list and the total are fetched again instead of
                        // being patched locally, so the screen shows the server's figures.
                        getCartItems();
                    }
                }, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // In the DELETE case the body is null, so no content is written.
                return body == null ? null : body.getBytes();
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds the JSON content type and the Authorization header for every request in this
     * fragment; the token value is read from App on each call.
     */
    private Map<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", App.getInstance().getAuthorization());
        return headers;
    }

    /**
     * Shared by all three request kinds. The checks run in order, and TimeoutError and
     * NoConnectionError are tested before NetworkError; in Volley, NoConnectionError is a subclass
     * of NetworkError, so moving the NetworkError check up would change its message. An error of
     * any other type only closes the dialog, with no toast.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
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
    };
}
