/*
 * Checks the wish icon in the product grid opened by a Home See more link. Logged out, the icon
 * shows the login prompt. Logged in, each tap adds that product, and the wishlist opened from the
 * side menu lists them all.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import in.torrorix.lastandfinaloptionapp.Fragment.WishlistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

    @Test
    public void wishIconAsksALoggedOutShopperToLogIn() {
        Shopper shopper = Shopper.start();
        shopper.tap(R.id.seemoretextpopular);
        shopper.tapInRow("Bananas", R.id.wish);
        assertEquals("Please Login First : ", Shopper.dialogMessage());
    }

    @Test
    public void wishIconAddsToTheWishlistThatTheSideMenuShows() throws Exception {
        Shopper shopper = Shopper.start().logIn(Shopper.newCustomer("secret123"), "secret123");
        shopper.tap(R.id.seemoretextpopular);
        shopper.tapInRow("Bananas", R.id.wish);
        // The add is confirmed only by a toast holding the server's message, so each tap is
        // followed by a wait on the latest toast.
        Shopper.waitUntil(() -> "Bananas has been added to your wishlist.".equals(ShadowToast.getTextOfLatestToast()));
        shopper.tapInRow("Alphonso Mangoes", R.id.wish);
        Shopper.waitUntil(() -> "Alphonso Mangoes has been added to your wishlist.".equals(ShadowToast.getTextOfLatestToast()));

        // Back leaves the grid before the side menu opens the wishlist.
        shopper.home.onBackPressed();
        shopper.menu(R.id.nav_wishlist);
        shopper.waitFor("Alphonso Mangoes");
        assertTrue(shopper.screen() instanceof WishlistFragment);
        // Bananas at ₹40 and Alphonso Mangoes at ₹450 must show with their prices.
        assertTrue(shopper.texts().containsAll(Arrays.asList("Bananas", "\u20B940", "\u20B9450")));

        shopper.menu(R.id.nav_home);
        shopper.tap(R.id.seemoretextpopular);
        shopper.tapInRow("Red Apples", R.id.wish);
        Shopper.waitUntil(() -> "Red Apples has been added to your wishlist.".equals(ShadowToast.getTextOfLatestToast()));
        // Two backs leave the grid and then Home, coming back to the wishlist. The wishlist fills
        // again from the server, so the test waits until it lists more than two items.
        shopper.home.onBackPressed();
        shopper.home.onBackPressed();
        Shopper.waitUntil(() -> shopper.screen() instanceof WishlistFragment && wishes(shopper) > 2);
        // Exactly three: the earlier two plus Red Apples.
        assertEquals(3, wishes(shopper));
    }

    private static int wishes(Shopper shopper) {
        return ((RecyclerView) shopper.home.findViewById(R.id.recycler_wishlist)).getAdapter().getItemCount();
    }
}
