package in.torrorix.lastandfinaloptionapp;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its host (not a test; README says how to run it): the launcher hands over to
 * Home, which fills from the shop server; prints what the screen shows and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Shopper shopper = Shopper.start();
        Shopper.waitWhileBusy();
        System.out.println("Home screen shows:");
        for (String text : shopper.texts()) {
            System.out.println("  " + text);
        }
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            shopper.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
