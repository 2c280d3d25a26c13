/*
 * Checks that launching through SplashScreen leads to Home showing HomeFragment filled from the
 * server. It must show a product with its price and a category name, and the category list must
 * hold three entries.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import in.torrorix.lastandfinaloptionapp.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOverToHomeFilledFromTheShop() {
        Shopper shopper = Shopper.start();
        assertTrue(shopper.screen() instanceof HomeFragment);
        List<String> texts = shopper.texts();
        assertTrue(texts.toString(), texts.contains("Red Apples"));
        assertTrue(texts.contains("\u20B9120"));
        assertTrue(texts.contains("Dairy"));
        assertEquals(3, ((RecyclerView) shopper.home.findViewById(R.id.mHmCatRclyview)).getAdapter().getItemCount());
    }
}
