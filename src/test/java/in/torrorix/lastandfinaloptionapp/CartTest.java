/*
 * Checks the cart: adding from the product page and from the product grid, the badge count, My
 * Cart's grand total, plus and minus, and the login prompt for a shopper who is not signed in.
 * Each signed-in test registers a new customer with a random email first, so no earlier test's
 * items are in its cart.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import in.torrorix.lastandfinaloptionapp.Fragment.MyCartFragment;
import in.torrorix.lastandfinaloptionapp.User.LogIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * logIn returns a new Shopper, because LogIn restarts the app from SplashScreen and the
     * earlier Home is no longer the one shown.
     */
    private static Shopper loggedIn() throws Exception {
        return Shopper.start().logIn(Shopper.newCustomer("secret123"), "secret123");
    }

    private static void addFromProductPage(Shopper shopper, String product, String shortDescription) {
        shopper.tap(product);
        shopper.waitFor(shortDescription);
        shopper.tap(R.id.mAddtoCart);
        // The badge is found before the server answers, so the wait is on it becoming shown rather
        // than on its text.
        final TextView badge = shopper.home.findViewById(R.id.notification_tv_ids);
        Shopper.waitUntil(() -> badge.isShown());
    }

    @Test
    public void productPageAddsToTheCartAndTheBadgeShowsTheQuantity() throws Exception {
        Shopper shopper = loggedIn();
        addFromProductPage(shopper, "Red Apples", "Crisp Shimla apples.");
        assertEquals("1", ((TextView) shopper.home.findViewById(R.id.notification_tv_ids)).getText().toString());
        assertEquals("Item added successfully", ShadowToast.getTextOfLatestToast());
        // A second tap on the same product adds to its quantity, and the test waits for the badge
        // to read 2.
        shopper.tap(R.id.mAddtoCart);
        shopper.waitFor("2");

        shopper.tap(R.id.mBuyNow);
        // Buy Now opens My Cart with 2 × ₹120 = ₹240.
        shopper.waitFor("Grand Total: \u20B9240");
        assertTrue(shopper.screen() instanceof MyCartFragment);
    }

    @Test
    public void myCartShowsATotalWithAFraction() throws Exception {
        Shopper shopper = loggedIn();
        addFromProductPage(shopper, "Toned Milk", "Pasteurised toned milk.");
        shopper.tap(R.id.mBuyNow);
        // One Toned Milk gives ₹27.5, so the total must keep its fraction as shown.
        shopper.waitFor("Grand Total: \u20B927.5");
    }

    @Test
    public void productPageAsksALoggedOutShopperToLogIn() {
        Shopper shopper = Shopper.start();
        shopper.tap("Bananas");
        shopper.waitFor("Ripe Robusta bananas.");
        shopper.tap(R.id.mAddtoCart);
        assertEquals("Please Login First : ", Shopper.dialogMessage());
        // The positive button of the login prompt must open the LogIn screen.
        Shopper.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shopper.screen() instanceof LogIn);
    }

    @Test
    public void productGridCartIconShowsTheServersMessageOrTheLoginPrompt() throws Exception {
        Shopper shopper = Shopper.start();
        shopper.tap(R.id.seemoretextnewStore);
        // tapInRow climbs from the "Bananas" text to the row with id listlayout, then taps that
        // row's cart icon.
        shopper.tapInRow("Bananas", R.id.cart);
        assertEquals("Please Login First : ", Shopper.dialogMessage());

        // shopper is replaced by the restarted app after login, so the grid is opened again from
        // the new Home.
        shopper = loggedIn();
        shopper.tap(R.id.seemoretextnewStore);
        shopper.tapInRow("Bananas", R.id.cart);
        // Success shows only as a toast holding the server's message, so the test polls the latest
        // toast.
        Shopper.waitUntil(() -> "Bananas has been added to your cart.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myCartListsTheItemsAndFollowsPlusAndMinus() throws Exception {
        Shopper shopper = loggedIn();
        addFromProductPage(shopper, "Red Apples", "Crisp Shimla apples.");
        // Back returns to Home so the second product can be tapped there.
        shopper.home.onBackPressed();
        addFromProductPage(shopper, "Bananas", "Ripe Robusta bananas.");
        shopper.tap(R.id.carticon);
        // One of each: ₹120 + ₹40 = ₹160.
        shopper.waitFor("Grand Total: \u20B9160");
        List<String> texts = shopper.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("My Cart", "Red Apples", "\u20B9120", "Bananas", "\u20B940")));

        // Plus on Bananas adds one: ₹160 + ₹40 = ₹200, and the row's quantity reads 2.
        shopper.tapInRow("Bananas", R.id.addItem);
        shopper.waitFor("Grand Total: \u20B9200");
        assertEquals("2", ((TextView) Shopper.row(shopper.root(), "Bananas").findViewById(R.id.tv_item_quantity)).getText().toString());

        // Minus on Red Apples, whose quantity is 1, removes its row and leaves 2 × ₹40 = ₹80.
        shopper.tapInRow("Red Apples", R.id.removeItem);
        shopper.waitFor("Grand Total: \u20B980");
        assertFalse(shopper.texts().contains("Red Apples"));
    }
}
