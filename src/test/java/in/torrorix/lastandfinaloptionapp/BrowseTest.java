package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import in.torrorix.lastandfinaloptionapp.Fragment.ProductDetailFragment;
import in.torrorix.lastandfinaloptionapp.Fragment.SubCategoryFragment;
import in.torrorix.lastandfinaloptionapp.Product.AllProductsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void categoryListsItsSubCategoriesAndTheirProducts() {
        Shopper shopper = Shopper.start();
        shopper.tap("Fruits & Vegetables");
        shopper.waitFor("Fresh Vegetables");
        assertTrue(shopper.screen() instanceof SubCategoryFragment);
        assertTrue(shopper.texts().containsAll(Arrays.asList("Fruits & Vegetables", "Fresh Fruits")));

        shopper.tap("Fresh Fruits");
        shopper.waitFor("Alphonso Mangoes");
        assertTrue(shopper.screen() instanceof AllProductsPage);
        List<String> texts = shopper.texts();
        assertEquals("Fresh Fruits", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("Red Apples", "\u20B9120", "Bananas", "\u20B940")));
        assertTrue(!texts.contains("Tomatoes"));
    }

    @Test
    public void categoryWithoutSubCategoriesShowsTheNoDataImage() {
        Shopper shopper = Shopper.start();
        shopper.tap("Bakery");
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
        assertEquals("Hot Offers Products", shopper.texts().get(0));
    }

    @Test
    public void productPageShowsTheProductAndTheChosenWeightsPrice() {
        Shopper shopper = Shopper.start();
        shopper.tap("Red Apples");
        shopper.waitFor("Crisp Shimla apples.");
        assertTrue(shopper.screen() instanceof ProductDetailFragment);
        List<String> texts = shopper.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Red Apples", "\u20B9120", "150", "500 g",
                "Hand-picked red apples from the hills, sweet and crisp.")));

        Spinner weights = shopper.home.findViewById(R.id.spinner_product_weights);
        weights.setSelection(1);
        shopper.waitFor("\u20B9220");
        assertTrue(shopper.texts().contains("1 kg"));
    }
}
