/*
 * Fills a RecyclerView with product rows, one per ProductList entry, showing the name, a
 * rupee-prefixed price and an image that Picasso loads from the catalog base URL. Each bind
 * attaches three tap handlers that capture that row's product id. A tap on the row layout opens
 * ProductDetailFragment through BaseActivity, and the cart and wish icons report the id to the
 * HomeList given to setOnItemClick. A separate ItemClickListener, if one is set, receives taps on
 * the whole row view with the row's adapter position.
 */
package in.torrorix.lastandfinaloptionapp.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Fragment.ProductDetailFragment;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>
       {

    /**
     * Rows are read straight from this list on each bind, so the caller's later changes show only
     * after the adapter is notified.
     */
    private ArrayList<ProductList> mData;
    private ItemClickListener mClickListener;
    /**
     * Used as the Picasso context and cast to BaseActivity when a row is tapped, so it must be a
     * BaseActivity or the tap throws ClassCastException.
     */
    private Activity mActivity;
    /**
     * Receives cart and wish taps, so it must be set through setOnItemClick before either icon is
     * tapped, because the handlers call it directly.
     */
    HomeList list;

    // data is passed into the constructor
    public ProductAdapter(Activity activity, ArrayList<ProductList> data) {


        this.mData = data;
        this.mActivity = activity;
    }

    public void setOnItemClick(HomeList homelist){
        list = homelist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_itemlistlayout, parent, false);
        return new ViewHolder(view);

    }

    // binds the data to TextViews in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The final values are captured by the click handlers below, so each handler reports the
        // product of the row it was last bound to; rebinding a recycled row replaces all three
        // listeners.
        final String name = mData.get(position).getName();
        final String price = mData.get(position).getPrice();
        final String id = mData.get(position).getId();
        String oldPrice = mData.get(position).getOldPrice();
        final String img = mData.get(position).getImage();
        String rupee="\u20B9";

        holder.mName.setText(name);
        // The price string is shown as given after the rupee sign, with no number formatting:
        // "499" becomes "₹499".
        holder.price.setText(rupee+price);

        // The image path is appended to the catalog base URL, and the app icon shows as a
        // placeholder while a load is in progress. A null path loads nothing: the recycled row's
        // pending load is cancelled and it shows the placeholder.
        if(img!=null){

            Log.i("checkImage","http://shop.example/pub/media/catalog/product"+img);

            // No separator is added, so the path must begin with a slash: "/a/b.jpg" gives a URL
            // ending in "product/a/b.jpg".
            Picasso.with(mActivity).load("http://shop.example/pub/media/catalog/product"+img)
                    .placeholder(R.mipmap.ic_appicon)
                    .into(holder.mImage);
        } else {
            Picasso.with(mActivity).load((String) null).placeholder(R.mipmap.ic_appicon).into(holder.mImage);
        }

        holder.mylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProductDetailFragment detailFragment = new ProductDetailFragment();
                Bundle data = new Bundle();
                // Only the product id is passed, under the key "id", and the fragment is handed to
                // BaseActivity for the frame_layouttoolbar container.
                data.putString("id", id);
                detailFragment.setArguments(data);
                ((BaseActivity)mActivity).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);

            }
        });

        holder.mCarticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clicktocart(id);
            }
        });

        holder.mWishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clicktowishList(id);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return mData == null ? 0 : mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mName;
        public TextView mOldprice;
        public TextView price;
        public LinearLayout mylist;
        public ImageView mImage;
        public ImageView mCarticon;
        public ImageView mWishIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.productName);
            mOldprice = itemView.findViewById(R.id.oldprice);
            price = itemView.findViewById(R.id.price);
            mylist = itemView.findViewById(R.id.listlayout);
            mImage = itemView.findViewById(R.id.productImg);
            mCarticon = itemView.findViewById(R.id.cart);
            mWishIcon = itemView.findViewById(R.id.wish);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, so a listener should check it before indexing the data; with no listener
            // set the tap is dropped.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Implemented by the screen that hosts the list to act on cart and wishlist taps; both methods
     * get the id string exactly as ProductList.getId returned it.
     */
    public interface HomeList {
        void clicktocart(String id);
        void clicktowishList(String id);
    }
}
