/*
 * Base FragmentActivity whose subclasses inherit shared screen helpers: swapping fragments into a
 * container, sizing the navigation drawer, showing or removing the side-menu button and app bar,
 * confirming exit on back, loading a profile picture off the main thread, and highlighting one
 * menu label. The view fields are declared here but never assigned in this class, so a subclass
 * must bind each one (for example navigationView, mSideMenu, appBarLayout, mProfile and the label
 * TextViews) before calling the method that uses it, or that call throws a NullPointerException.
 * Back-button handling counts only the entries that addFragmentBackStack pushes; addFragment adds
 * none.
 */
package in.torrorix.lastandfinaloptionapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Every fragment helper and the back-stack count below go through getSupportFragmentManager(), so
 * fragments must be added through that manager for onBackPressed to see them.
 */
public class BaseActivity extends FragmentActivity {

    public LinearLayout mFooter;
    protected ImageView mHomeImage, mBrandImage, mShopImage, mOfferImage, mOldImage, mEntertainImage, mEshopImage, mDiningImage, mWatstImage,mLogoutImage;
    protected ImageView mHomeline, mBrandline, mShopline, mOfferline, mOldline, mEntline, mEshopline, mDinningline, mWatstline,mMallline,mMallInfoImage;
    protected ImageView mEventline;
    protected TextView mHomeText, mBrandText, mShopText, mOfferText, mOldText, mEntertainText, mEshoptext, mDiningText, mWatstText,mLogoutText;
    protected TextView mMallInfoText;
    protected NavigationView navigationView;
    protected AppBarLayout appBarLayout;
    protected ImageView mSideMenu;
    protected View navHeader;
    protected DrawerLayout mDrawerLayout;
    TextView mName;
    ImageView mProfile;
    /**
     * Written by the worker thread in fetchProfilePic and read on the UI thread inside the posted
     * Runnable; it stays null until a download succeeds.
     */
    Bitmap fb_img=null;

    /**
     * Replaces whatever fragment sits in the container with this id without recording a back-stack
     * entry, so Back cannot return to the previous fragment. commit() only schedules the change,
     * and calling it after the activity has saved its state throws IllegalStateException.
     */
    public void addFragment(Fragment frag, int layoutid) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutid, frag);
        ft.commit();
    }

    public void addFragmentBackStack(Fragment fragment, int layoutid) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutid, fragment);
        // The entry name is the fragment's toString(); it is only a label, since onBackPressed
        // pops with the no-argument popBackStack().
        ft.addToBackStack("" + fragment);
        ft.commit();
    }

    public void setDrawerWidth() {
        // Division happens on ints before the double multiply, so the drawer is about 90% of the
        // screen width: 1080 px gives 540 * 1.8 = 972.0, cast to 972; 1081 px also gives 972.
        // navigationView must be a direct child of a DrawerLayout, or the cast to
        // DrawerLayout.LayoutParams fails.
        int width = (int) ((getResources().getDisplayMetrics().widthPixels / 2) * 1.8);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = width;
        navigationView.setLayoutParams(params);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the button's space in the layout.
     */
    public void showsideMenu(boolean isShow) {
        if (isShow) {
            mSideMenu.setVisibility(View.VISIBLE);
        } else {
            mSideMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, true makes the app bar visible and false removes it from the layout.
     */
    public void hideAppBarToolbar(boolean isShow) {
        if (isShow) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // The count comes from getSupportFragmentManager(), the manager that addFragment and
        // addFragmentBackStack place every fragment with.
        int fragments = getSupportFragmentManager().getBackStackEntryCount();
        // Exactly one entry means popping would leave the container empty, so the user is asked to
        // confirm leaving instead. With zero entries, when only addFragment was used, control
        // falls to the default back behaviour at the end.
        if (fragments == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.ic_appicon);
            // setCancelable(false) blocks dismissal by Back or by touching outside, so the only
            // ways out are the two buttons.
            builder.setMessage("Do you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Finishes the activity directly; the last back-stack entry is
                                    // never popped.
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Closes the dialog and leaves the back stack and the activity
                                    // as they were.
                                    dialog.cancel();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();

        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Reverses the most recent addFragmentBackStack transaction; the pop runs
            // asynchronously, not before this method returns.
            getSupportFragmentManager().popBackStack();

        } else {
            // Reached only when the count is 0.
            super.onBackPressed();
        }
    }

    public void getData(){
        getApplicationContext().getSharedPreferences("OPTIONFORYOU", MODE_PRIVATE);
    }

    /**
     * The download runs on a new Thread because Android forbids network access on the main thread.
     * The decoded Bitmap goes through fb_img to the UI thread, where mProfile is updated, since
     * views may only be changed on that thread. Each call starts a separate thread, and the last
     * one to finish sets the image.
     */
    private void fetchProfilePic(final String profilePicUrl){

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    URL fb_url = new URL(profilePicUrl);
                    // The cast requires an https URL; a plain http URL yields a different
                    // connection type, throws ClassCastException, and ends up in the catch below.
                    HttpsURLConnection conn1 = (HttpsURLConnection) fb_url.openConnection();
                    // The static setter changes the default for every later HttpURLConnection in
                    // the process; the instance call on the next line decides for this connection.
                    HttpsURLConnection.setFollowRedirects(true);
                    conn1.setInstanceFollowRedirects(true);
                    // try-with-resources closes the stream and the finally block disconnects, even
                    // when decoding throws. decodeStream returns null for data it cannot decode,
                    // and setImageBitmap(null) then clears the image.
                    try (InputStream in = conn1.getInputStream()) {
                        fb_img = BitmapFactory.decodeStream(in);
                    } finally {
                        conn1.disconnect();
                    }

                   runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProfile.setImageBitmap(fb_img);
                        }
                    });



                }
                catch (Exception e){
                    // Any failure, such as a malformed URL, an I/O error or the cast above, is
                    // only logged; mProfile keeps its current image and nothing is retried.
                    e.printStackTrace();
                }

            }
        });

        thread.start();

    }


    /**
     * Highlights the label for pos (1 mHomeText, 2 mBrandText, 3 mShopText, 4 mDiningText, 5
     * mEntertainText, 6 mOldText, 7 mEshoptext, 8 mOfferText, 9 mLogoutText) and gives the other
     * eight the normal style. The single-argument TextView.setTextAppearance(int) exists only from
     * API 23, which is why the annotation is needed. All nine TextViews must be bound, whichever
     * pos is passed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleMenu(int pos) {
        switch (pos) {
            case 1:
                // The colour is set before the style, so if AppTabTextAppearance defines a text
                // colour, that colour wins.
                mHomeText.setTextColor(Color.parseColor("#cc9966"));
                mHomeText.setTextAppearance(R.style.AppTabTextAppearance);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 2:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextColor(Color.parseColor("#cc9966"));
                mBrandText.setTextAppearance(R.style.AppTabTextAppearance);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 3:

                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextColor(Color.parseColor("#cc9966"));
                mShopText.setTextAppearance(R.style.AppTabTextAppearance);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 4:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextColor(Color.parseColor("#cc9966"));
                mDiningText.setTextAppearance(R.style.AppTabTextAppearance);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 5:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextColor(Color.parseColor("#cc9966"));
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearance);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 6:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextColor(Color.parseColor("#cc9966"));
                mOldText.setTextAppearance(R.style.AppTabTextAppearance);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 7:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextColor(Color.parseColor("#cc9966"));
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearance);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 8:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextColor(Color.parseColor("#cc9966"));
                mOfferText.setTextAppearance(R.style.AppTabTextAppearance);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                break;
            case 9:
                mHomeText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mBrandText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mShopText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOfferText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEntertainText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mEshoptext.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mDiningText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mOldText.setTextAppearance(R.style.AppTabTextAppearanceNormal);
                mLogoutText.setTextColor(Color.parseColor("#cc9966"));
                mLogoutText.setTextAppearance(R.style.AppTabTextAppearance);
                break;
            // Any other value, including 0 or a negative number, leaves every label as it was.
            default:
                break;
        }
    }
}
