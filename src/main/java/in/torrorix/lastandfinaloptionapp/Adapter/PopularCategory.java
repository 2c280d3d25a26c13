/*
 * Binds category tiles from ProductList entries, showing each name and loading its image URL as
 * given. Tapping a tile's main layout opens SubCategoryFragment with the category id and name,
 * passed through the host activity, which must be a BaseActivity. An optional listener, set
 * through setClickListener with HmHotProductAdapter's listener type, also receives taps on the
 * whole tile view.
 */
package in.torrorix.lastandfinaloptionapp.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Fragment.SubCategoryFragment;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.ArrayList;
import java.util.List;

public class PopularCategory extends RecyclerView.Adapter<PopularCategory.ViewHolder> {
    /**
     * Held by reference from the constructor, and the adapter never modifies it.
     */
    private List<ProductList> mData;

    private HmHotProductAdapter.ItemClickListener mClickListener;

    private Activity mActivity;

    public PopularCategory(Activity activity, ArrayList<ProductList> data) {
        this.mData = data;
        this.mActivity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_catlistlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // name and id are final so the click listener can capture them. Rebinding a recycled tile
        // replaces that listener with one holding the new values.
        final String name = mData.get(position).getName();
        String image = mData.get(position).getImage();
        final String id = mData.get(position).getId();

        holder.mName.setText(name);

        Log.i("ContentValues", "Image Url : " + image);
        // The image string is loaded as given, with no catalog base URL added. A null or empty
        // value shows only the placeholder, as Picasso rejects an empty string.
        Picasso.with(mActivity).load(TextUtils.isEmpty(image) ? null : image).placeholder(R.mipmap.ic_appicon).into(holder.mImage);

        holder.mainlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubCategoryFragment detailFragment = new SubCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("name", name);
                detailFragment.setArguments(bundle);
                ((BaseActivity) mActivity).addFragmentBackStack(detailFragment, R.id.frame_layouttoolbar);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Takes HmHotProductAdapter's listener type, not the ItemClickListener declared below, so
     * callers must pass that type.
     */
    public void setClickListener(HmHotProductAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView oldprice;
        public TextView price;
        public TextView mName;
        public ImageView mImage;
        public LinearLayout mainlist;


        public ViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.catName);
            mImage = itemView.findViewById(R.id.catImage);
            mainlist = itemView.findViewById(R.id.maincatlist);

            itemView.setOnClickListener(this);

        }

        /**
         * Forwards the tap with the position current at tap time, and only when a listener has
         * been set.
         */
        @Override
        public void onClick(View view) {
            if (PopularCategory.this.mClickListener != null) {
                PopularCategory.this.mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
