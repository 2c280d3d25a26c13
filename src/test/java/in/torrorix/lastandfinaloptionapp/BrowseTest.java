/*
 * Checks browsing from Home: category to subcategory to product list, the See more links, the
 * product page with its weight spinner, and how the list adapters treat a recycled row. Each test
 * starts through Shopper.start, which returns only once Home shows "Red Apples". It then taps
 * visible texts or view ids and waits for the server's answer to appear. Only then does it assert
 * on the fragment in the screen container and on the visible texts.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;

import in.torrorix.lastandfinaloptionapp.Adapter.CartAdapter;
import in.torrorix.lastandfinaloptionapp.Adapter.HmHotProductAdapter;
import in.torrorix.lastandfinaloptionapp.Adapter.ProductAdapter;
import in.torrorix.lastandfinaloptionapp.Adapter.WishListAdapter;
import in.torrorix.lastandfinaloptionapp.Fragment.ProductDetailFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.SubCategoryFragment;
import in.torrorix.lastandfinaloptionapp.Model.Item;
import in.torrorix.lastandfinaloptionapp.Model.ProductList;
import in.torrorix.lastandfinaloptionapp.Product.AllProductsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void categoryListsItsSubCategoriesAndTheirProducts() {
        Shopper shopper = Shopper.start();
        // tap climbs from the text to the nearest parent with a click listener. The subcategory
        // list fills when the server answers, so the test waits for a subcategory text before
        // checking the screen.
        shopper.tap("Fruits & Vegetables");
        shopper.waitFor("Fresh Vegetables");
        assertTrue(shopper.screen() instanceof SubCategoryFragment);
        assertTrue(shopper.texts().containsAll(Arrays.asList("Fruits & Vegetables", "Fresh Fruits")));

        shopper.tap("Fresh Fruits");
        shopper.waitFor("Alphonso Mangoes");
        assertTrue(shopper.screen() instanceof AllProductsPage);
        List<String> texts = shopper.texts();
        // texts() walks the view tree in child order from the window's root, so index 0 is the
        // first visible text, the list's title.
        assertEquals("Fresh Fruits", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("Red Apples", "\u20B9120", "Bananas", "\u20B940")));
        // Tomatoes must be absent, so the list holds only the chosen subcategory's products.
        assertTrue(!texts.contains("Tomatoes"));
    }

    @Test
    public void categoryWithoutSubCategoriesShowsTheNoDataImage() {
        Shopper shopper = Shopper.start();
        shopper.tap("Bakery");
        // The view is looked up once, before the answer arrives, so it must already be in Home's
        // hierarchy. The wait is on its visibility because the image has no text to wait for.
        final View noData = shopper.home.findViewById(R.id.iv_no_data);
        Shopper.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertTrue(shopper.screen() instanceof SubCategoryFragment);
    }

    @Test
    public void seeMoreOpensTheProductsUnderItsTitle() {
        Shopper shopper = Shopper.start();
        shopper.tap(R.id.seemoretexthotoffer);
        shopper.waitFor("Alphonso Mangoes");
        assertTrue(shopper.screen() instanceof AllProductsPage);
        // The title comes from the section whose link was tapped: the Hot Offers link gives "Hot
        // Offers Products".
        assertEquals("Hot Offers Products", shopper.texts().get(0));
    }

    @Test
    public void productPageShowsTheProductAndTheChosenWeightsPrice() {
        Shopper shopper = Shopper.start();
        shopper.tap("Red Apples");
        shopper.waitFor("Crisp Shimla apples.");
        assertTrue(shopper.screen() instanceof ProductDetailFragment);
        List<String> texts = shopper.texts();
        // The page shows the new and old prices, ₹120 and ₹150, and the first weight, 500 g. The
        // list is passed as the message, so a failure prints what the screen showed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Red Apples", "\u20B9120", "\u20B9150", "500 g",
                "Hand-picked red apples from the hills, sweet and crisp.")));
        assertEquals(2, ((TabLayout) shopper.home.findViewById(R.id.tabDots)).getTabCount());

        Spinner weights = shopper.home.findViewById(R.id.spinner_product_weights);
        // The second weight is chosen and the test waits for its price, ₹220, instead of reading
        // the price at once. The selection is handled only after the main looper runs.
        weights.setSelection(1);
        shopper.waitFor("\u20B9220");
        assertTrue(shopper.texts().contains("1 kg"));
    }

    @Test
    public void aRecycledRowWhoseProductHasNoImageShowsThePlaceholder() {
        Home home = Shopper.start().home;
        ArrayList<ProductList> products = new ArrayList<>();
        // Row 0 has an image path and row 1 has a null image, and the same pair is built for each
        // of the two model types.
        for (String image : new String[]{"/b/a/bananas.jpg", null}) {
            ProductList product = new ProductList();
            product.setImage(image);
            products.add(product);
        }
        // Gson fills the first Item's image from the JSON, and the second Item is left with none.
        List<Item> items = Arrays.asList(new Gson().fromJson("{\"image\":\"/b/a/bananas.jpg\"}", Item.class), new Item());
        RecyclerView.Adapter<?>[] adapters = {new HmHotProductAdapter(home, products), new ProductAdapter(home, products),
                new WishListAdapter(home, items), new CartAdapter(home, items, null)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // The product-grid, product-list, wishlist and cart adapters each get the same
            // rebinding check.
            assertRebindingDropsThePicture(home, adapter);
        }
    }

    /** Binds row 0 to a holder, lets it show a loaded picture, then rebinds it to row 1, which has no image. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void assertRebindingDropsThePicture(Home home, RecyclerView.Adapter adapter) {
        // The row is inflated against a RecyclerView that has a layout manager, as it is when the
        // app shows the list.
        RecyclerView parent = new RecyclerView(home);
        parent.setLayoutManager(new LinearLayoutManager(home));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        ImageView image = holder.itemView.findViewById(R.id.productImg);
        // A 4×4 bitmap set directly makes the holder show a picture for row 0 without waiting on
        // any image loading.
        BitmapDrawable loaded = new BitmapDrawable(home.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        image.setImageDrawable(loaded);
        adapter.onBindViewHolder(holder, 1);
        // Binding row 1 must replace that drawable. The adapter's class name is the failure
        // message, so a failure names the adapter.
        assertNotSame(adapter.getClass().getSimpleName(), loaded, image.getDrawable());
    }
}
