package in.torrorix.lastandfinaloptionapp.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.ArrayList;

/**
 * Image pages of the product detail screen. The image path is appended to the catalog base URL, as
 * in ProductAdapter.
 */
public class ProductDetailAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<ProductList> mData;

    public ProductDetailAdapter(Activity activity, ArrayList<ProductList> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.mipmap.ic_appicon);
        String img = mData.get(position).getImage();
        if (img != null) {
            Picasso.with(mActivity).load("http://shop.example/pub/media/catalog/product" + img)
                    .placeholder(R.mipmap.ic_appicon)
                    .into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
