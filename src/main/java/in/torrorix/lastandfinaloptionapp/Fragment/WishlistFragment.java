/*
 * Shows a wish list fetched with one GET request that carries the app's Authorization header. The
 * adapter is bound to the fragment's own list once in onViewCreated, and the response handler
 * refills that same list in place and notifies the adapter, so the adapter never needs replacing.
 * Gson maps the JSON body onto the nested WishListResponse. Only a status of "200" updates the
 * list, and a request error shows a toast.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import in.torrorix.lastandfinaloptionapp.Adapter.WishListAdapter;
import in.torrorix.lastandfinaloptionapp.Model.Item;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WishlistFragment extends Fragment {

    private final String TAG = WishlistFragment.class.getSimpleName();
    private RecyclerView recyclerWishList;
    private WishListAdapter adapter;
    /**
     * Shared by reference with the adapter. clear and addAll must modify this instance rather than
     * reassigning it, or the adapter would keep showing the old rows.
     */
    private List<Item> wishList = new ArrayList<>();

    public WishlistFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wishlist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerWishList = view.findViewById(R.id.recycler_wishlist);

        //Initialize the  Adapter
        adapter = new WishListAdapter(getActivity(), wishList);

        //Recycler View Preference
        recyclerWishList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerWishList.setAdapter(adapter);

        //Fetch WishList
        fetchList();
    }

    private void fetchList() {
        String url = "https://store.example/enquiry/index/GetWishList";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "OnResponse: "+response.toString());
                // The JSONObject is turned back into a string so Gson can map it. A numeric status
                // in the body is still read into the String field.
                WishListResponse wishListResponse = new Gson().fromJson(response.toString(), WishListResponse.class);
                // The comparison ignores case. For example, "200" refreshes the list, while "401"
                // leaves the current rows untouched.
                if(wishListResponse.getStatus().equalsIgnoreCase("200")){
                    wishList.clear();
                    wishList.addAll(wishListResponse.getWishList());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load your wishlist", Toast.LENGTH_SHORT).show();
            }
        }){
            // Overrides Volley's header hook so the request sends a JSON content type and the
            // authorization value kept by App.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization",App.getInstance().getAuthorization());
                return headers;
            }
        };

        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Gson target for the whole response body. Field names match the JSON keys except wish_list,
     * and with no setters Gson fills the private fields by reflection.
     */
    public static class WishListResponse{
        private String status;
        private String message;
        @SerializedName("wish_list")
        private List<Item> wishList;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Item> getWishList() {
            return wishList;
        }
    }
}
