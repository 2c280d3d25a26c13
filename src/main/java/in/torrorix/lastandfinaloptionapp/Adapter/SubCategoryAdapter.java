/*
 * Binds a list of sub-category records to single-line text rows in a RecyclerView, using the
 * platform's simple_list_item_1 layout. Each bound row gets a click listener that builds an
 * AllProductsPage with that row's id and name and pushes it onto the host activity's back stack in
 * the toolbar frame. The activity passed in must be a BaseActivity, because the click handler
 * casts it to one.
 */
package in.torrorix.lastandfinaloptionapp.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Product.AllProductsPage;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;

import java.util.ArrayList;

/**
 * Sub-category names. Tapping a row opens AllProductsPage with that sub-category's products.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    /**
     * Held as given, not copied, so the caller must notify the adapter after changing this list.
     */
    private ArrayList<ProductList> mData;
    private Activity mActivity;

    public SubCategoryAdapter(Activity activity, ArrayList<ProductList> data) {
        this.mData = data;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The id and name are copied into final locals so the anonymous listener keeps this
        // position's values from bind time.
        final String id = mData.get(position).getId();
        final String name = mData.get(position).getName();
        holder.mName.setText(name);
        // The listener is set on the TextView found as text1, which in simple_list_item_1 is the
        // whole row.
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These keys are the ones AllProductsPage reads for the sub-category path.
                AllProductsPage productsPage = new AllProductsPage();
                Bundle bundle = new Bundle();
                bundle.putBoolean("SubCategory", true);
                bundle.putString("id", id);
                bundle.putString("name", name);
                productsPage.setArguments(bundle);
                ((BaseActivity) mActivity).addFragmentBackStack(productsPage, R.id.frame_layouttoolbar);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(android.R.id.text1);
        }
    }
}
