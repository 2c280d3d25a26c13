package in.torrorix.lastandfinaloptionapp.Adapter;

import android.app.Activity;

import in.torrorix.lastandfinaloptionapp.Model.ProductList;

import java.util.ArrayList;

/**
 * Image pages of the product detail screen, shown as the home slider shows its pages. The image path
 * is appended to the catalog base URL, as in ProductAdapter.
 */
public class ProductDetailAdapter extends WelcomePageAdapter {

    private ArrayList<ProductList> mData;

    public ProductDetailAdapter(Activity activity, ArrayList<ProductList> data) {
        super(activity, null);
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected String imageAt(int position) {
        String img = mData.get(position).getImage();
        return img == null ? null : "http://shop.example/pub/media/catalog/product" + img;
    }
}
