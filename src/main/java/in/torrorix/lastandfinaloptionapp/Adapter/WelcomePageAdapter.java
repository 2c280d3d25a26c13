/*
 * Supplies a ViewPager with one ImageView per page, created when the pager asks for it and removed
 * when the pager discards it. instantiateItem asks the overridable imageAt for an address, shows
 * the app icon first, and lets Picasso replace the icon only when the address is non-empty. A
 * subclass can page over a different list by passing null for the slides and overriding getCount
 * and imageAt.
 */
package in.torrorix.lastandfinaloptionapp.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.torrorix.lastandfinaloptionapp.Model.SlideImages;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.ArrayList;

/**
 * Pages of the home slider, one image each. The image string is loaded as given.
 */
public class WelcomePageAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<SlideImages> mImages;

    public WelcomePageAdapter(Activity activity, ArrayList<SlideImages> images) {
        this.mActivity = activity;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    /**
     * The address of the image on the given page, or null for none.
     */
    protected String imageAt(int position) {
        return mImages.get(position).getmImage();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon is set before any load, so a page whose address is null or empty still shows an
        // image.
        imageView.setImageResource(R.mipmap.ic_appicon);
        String image = imageAt(position);
        if (image != null && !image.isEmpty()) {
            Picasso.with(mActivity).load(image).placeholder(R.mipmap.ic_appicon).into(imageView);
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
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }
}
