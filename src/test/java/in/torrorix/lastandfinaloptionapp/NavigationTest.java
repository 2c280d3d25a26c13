/*
 * Checks the side menu and the back button. Account, wishlist and cart open LogIn until the
 * shopper signs in, and About hides the app bar. Back on Home asks before finishing the activity.
 * Shopper.menu opens the drawer, then calls Home.onNavigationItemSelected directly with the menu
 * item.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import in.torrorix.lastandfinaloptionapp.About.AboutUs;
import in.torrorix.lastandfinaloptionapp.Fragment.HomeFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.ManageAccountFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.MyCartFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.WishlistFragment;
import in.torrorix.lastandfinaloptionapp.User.LogIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void sideMenuOpensEachScreenAndAsksForLoginWhenLoggedOut() throws Exception {
        Shopper shopper = Shopper.start();
        shopper.tap(R.id.mSideMenu);
        final Shopper first = shopper;
        // draw() is called for its side effect: each frame drawn moves the drawer's opening
        // animation forward until isDrawerOpen holds.
        Shopper.waitUntil(() -> first.draw() != null && first.home.mDrawerLayout.isDrawerOpen(first.home.navigationView));
        int[] needLogin = {R.id.nav_account, R.id.nav_wishlist, R.id.nav_cart};
        for (int item : needLogin) {
            shopper.menu(item);
            assertTrue(shopper.screen() instanceof LogIn);
        }
        shopper.menu(R.id.nav_about);
        assertTrue(shopper.screen() instanceof AboutUs);
        shopper.menu(R.id.nav_home);
        assertTrue(shopper.screen() instanceof HomeFragment);
        // After Home is chosen the drawer must close, so frames are drawn until it is no longer
        // visible.
        Shopper.waitUntil(() -> first.draw() != null && !first.home.mDrawerLayout.isDrawerVisible(first.home.navigationView));

        shopper = shopper.logIn(Shopper.newCustomer("secret123"), "secret123");
        shopper.menu(R.id.nav_account);
        assertTrue(shopper.screen() instanceof ManageAccountFragment);
        shopper.menu(R.id.nav_wishlist);
        assertTrue(shopper.screen() instanceof WishlistFragment);
        shopper.menu(R.id.nav_cart);
        assertTrue(shopper.screen() instanceof MyCartFragment);
        // A new customer's cart has nothing in it, so My Cart shows its empty message.
        shopper.waitFor("Your cart is empty");
    }

    @Test
    public void backReturnsToThePreviousScreenAndAsksBeforeLeavingHome() {
        Shopper shopper = Shopper.start();
        shopper.tap("Bananas");
        shopper.waitFor("Ripe Robusta bananas.");
        // The product page's back button returns to HomeFragment.
        shopper.tap(R.id.backbtn);
        assertTrue(shopper.screen() instanceof HomeFragment);

        shopper.menu(R.id.nav_about);
        // About hides the app bar, and back from About must show it again.
        assertEquals(View.GONE, shopper.home.appBarLayout.getVisibility());
        shopper.home.onBackPressed();
        shopper.waitFor("Red Apples");
        assertTrue(shopper.screen() instanceof HomeFragment);
        assertEquals(View.VISIBLE, shopper.home.appBarLayout.getVisibility());

        shopper.home.onBackPressed();
        // Back on Home asks first, and the negative button keeps the activity open.
        assertEquals("Do you want to exit?", Shopper.dialogMessage());
        Shopper.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(shopper.home.isFinishing());
        assertTrue(shopper.screen() instanceof HomeFragment);

        shopper.home.onBackPressed();
        // The positive button finishes Home.
        Shopper.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shopper.home.isFinishing());
    }
}
