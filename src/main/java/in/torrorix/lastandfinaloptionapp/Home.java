/*
 * Hosts the navigation drawer and the fragment container, and sends drawer choices to screens.
 * onCreate assigns the drawer views to fields inherited from BaseActivity, opens the drawer when
 * the side-menu view is tapped, and adds HomeFragment only on a fresh start. Each drawer choice
 * builds a new fragment, pushes it onto the back stack in the same container, and closes the
 * drawer.
 */
package in.torrorix.lastandfinaloptionapp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;
import android.view.View;

import in.torrorix.lastandfinaloptionapp.About.AboutUs;
import in.torrorix.lastandfinaloptionapp.Fragment.HomeFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.ManageAccountFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.MyCartFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.WishlistFragment;
import in.torrorix.lastandfinaloptionapp.User.LogIn;
import in.torrorix.lastandfinaloptionapp.util.UiUtil;

/**
 * The main activity: the drawer, the app bar and the container every fragment goes into. It opens
 * on HomeFragment, the first entry of the back stack.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        appBarLayout = findViewById(R.id.appBarLayout);
        mSideMenu = findViewById(R.id.mSideMenu);
        mDrawerLayout = findViewById(R.id.mDrawerLayout);
        navigationView = findViewById(R.id.navigationView);
        setDrawerWidth();
        navigationView.setNavigationItemSelectedListener(this);
        mSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Only on a fresh launch; after recreation the fragment manager restores the stack, and
        // adding here would stack a second HomeFragment.
        if (savedInstanceState == null) {
            addFragmentBackStack(new HomeFragment(), R.id.frame_layouttoolbar);
        }
    }

    /**
     * My Account, Wishlist and My Cart need a signed-in customer; without one they open LogIn.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Read on every choice, so signing in or out takes effect on the next menu tap.
        boolean loggedIn = UiUtil.isLoggedIn(this);
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_account:
                fragment = loggedIn ? new ManageAccountFragment() : new LogIn();
                break;
            case R.id.nav_wishlist:
                fragment = loggedIn ? new WishlistFragment() : new LogIn();
                break;
            case R.id.nav_cart:
                fragment = loggedIn ? new MyCartFragment() : new LogIn();
                break;
            case R.id.nav_about:
                fragment = new AboutUs();
                break;
            // Any other item, including the home entry, puts a new HomeFragment on top of the
            // stack instead of popping back to the first one.
            default:
                fragment = new HomeFragment();
                break;
        }
        addFragmentBackStack(fragment, R.id.frame_layouttoolbar);
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so NavigationView shows it as selected.
        return true;
    }
}
