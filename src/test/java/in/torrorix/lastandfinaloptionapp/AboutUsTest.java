/*
 * Robolectric test that drives the About screen through the Shopper helper. It opens the About
 * entry from the drawer before each tap, checks that each of four rows opens a ContactUs screen
 * with the expected title and body, and then checks that the contact row starts a dial intent.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.torrorix.lastandfinaloptionapp.Fragment.ContactUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void rowsOpenTheShopsTextsAndTheContactRowDials() {
        Shopper shopper = Shopper.start();
        int[] ids = {R.id.mAboutUs, R.id.mTermslay, R.id.mPrivacylay, R.id.mReturnlay};
        String[][] rows = {
                {"About Us", "Option For You brings fresh fruit, vegetables and dairy from local farms to your door."},
                {"Terms & Conditions", "Orders are accepted subject to availability. Prices may change without notice."},
                {"Privacy Policy", "We keep your name, address and phone number only to deliver your orders, and share them with no one else."},
                {"Delivery & Return Policy", "We deliver within 24 hours. Damaged items are replaced at the door."}};
        // The drawer entry is opened again on each pass because a row tap replaces the About
        // screen; ids[i] and rows[i] must stay in the same order.
        for (int i = 0; i < ids.length; i++) {
            shopper.menu(R.id.nav_about);
            Shopper.waitWhileBusy();
            shopper.tap(ids[i]);
            assertTrue(shopper.screen() instanceof ContactUs);
            assertEquals(Arrays.asList(rows[i]), shopper.texts());
        }

        shopper.menu(R.id.nav_about);
        Shopper.waitWhileBusy();
        shopper.tap(R.id.mRelativeLayout);
        // Robolectric records started activities instead of launching them; this reads the one
        // that the tap started.
        Intent dial = shadowOf(shopper.home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919876543210", dial.getDataString());
    }
}
