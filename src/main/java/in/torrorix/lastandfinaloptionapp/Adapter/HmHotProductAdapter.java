/*
 * Binds home-screen product rows from ProductList entries. Each row shows the name, the price and
 * the old price with a rupee sign, and loads its image from under the catalog base URL. Tapping a
 * row's list layout opens ProductDetailFragment for that product's id through the hosting
 * BaseActivity, so the activity passed in must be one. The nested ItemClickListener is also the
 * listener type the cart and category adapters take. Here it fires from the whole item view only
 * when one has been set through setClickListener.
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

public class HmHotProductAdapter extends RecyclerView.Adapter<HmHotProductAdapter.ViewHolder> {

    private ArrayList<ProductList> mData;

    private ItemClickListener mClickListener;


    private Activity mActivity;
    HomeList list;

    /**
     * The list is kept by reference, not copied. Changes the caller makes to it show only after
     * the caller notifies the adapter.
     */
    public HmHotProductAdapter(Activity activity, ArrayList<ProductList> data) {
        this.mData = data;
        this.mActivity = activity;
    }

    public void setOnItemClick(HomeList data) {
        list = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_itemlistlayout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String name = mData.get(position).getName();
        String price = mData.get(position).getPrice();
        // Declared final so the click listener below can capture it. Each bind replaces that
        // listener, so a recycled row opens the product it now shows.
        final String id = mData.get(position).getId();
        String oldprice = mData.get(position).getOldPrice();
        String img = mData.get(position).getImage();

        String rupee = "\u20B9";

        holder.mName.setText(name);
        holder.price.setText(rupee + price);
        holder.mOldprice.setText(rupee + oldprice);
        // The image path is appended to the catalog base URL. A null path loads nothing: the
        // recycled row's pending load is cancelled and it shows the placeholder.
        if (img != null) {
            Log.i("checkImage", "http://store.example/pub/media/catalog/product"+img);
            Picasso.with(mActivity).load("http://store.example/pub/media/catalog/product"+img).placeholder(R.mipmap.ic_appicon).into(holder.mImage);
        } else {
            Picasso.with(mActivity).load((String) null).placeholder(R.mipmap.ic_appicon).into(holder.mImage);
        }
        holder.mylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailFragment detailFragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                detailFragment.setArguments(bundle);
                ((BaseActivity)mActivity).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Stores the listener that the ViewHolder calls on a tap anywhere on the item view. While none
     * is set, such taps do nothing.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface HomeList {
        void productDetailShow(String id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mName, mOldprice;
        public TextView price;
        public LinearLayout mylist;
        public ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.productName);
            mOldprice = itemView.findViewById(R.id.oldprice);
            price = itemView.findViewById(R.id.price);
            mylist = itemView.findViewById(R.id.listlayout);
            mImage = itemView.findViewById(R.id.productImg);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (HmHotProductAdapter.this.mClickListener != null) {
                HmHotProductAdapter.this.mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
