package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: starts it from its launcher, waits for the shop server's
 * answers, reads and taps what the screens show.
 */
final class Shopper {

    final Home home;

    private Shopper(Home home) {
        this.home = home;
    }

    /** SplashScreen, then the Home that it hands over to. */
    static Shopper start() {
        return start(new Intent());
    }

    private static Shopper start(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        Shopper shopper = new Shopper(Robolectric.buildActivity(Home.class, next).setup().get());
        shopper.waitFor("Red Apples");
        return shopper;
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out; the screen shows " + texts(null));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown fragment in the container every screen goes into. */
    Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layouttoolbar);
    }

    View root() {
        return home.getWindow().getDecorView();
    }

    /** Draws a frame of the window, as the screen does; it moves what animates. */
    Bitmap draw() {
        View root = root();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        return frame;
    }

    void waitFor(final String text) {
        waitUntil(() -> find(root(), text) != null);
    }

    List<String> texts() {
        return texts(root());
    }

    /** The texts of the shown views, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that takes taps. */
    void tap(String text) {
        waitFor(text);
        View view = find(root(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View row = find(root, text);
        while (row.getId() != R.id.listlayout) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the view with this id in the list row that shows the text. */
    void tapInRow(String text, int id) {
        waitFor(text);
        row(root(), text).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int id) {
        View view = home.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /** Opens an entry of the side menu. */
    void menu(int itemId) {
        tap(R.id.mSideMenu);
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through LogIn, opened from My Account; LogIn restarts the app from SplashScreen. */
    Shopper logIn(String email, String password) {
        menu(R.id.nav_account);
        type(R.id.email, email);
        type(R.id.mpassword, password);
        tap(R.id.submitbtn);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        return start(splash);
    }

    /** Waits until the progress dialog of a request is gone. */
    static void waitWhileBusy() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops or starts the shop server stand-in, which runs outside Robolectric's class loader. */
    static void shopServer(String call) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("shopserver.ShopServer").getMethod(call).invoke(null);
    }

    /** Registers a new customer with the shop server, as RegisterFragment does; returns the email. */
    static String newCustomer(String password) throws Exception {
        String email = "shopper-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String answer = post("https://shop.example/enquiry/index/CustomrCreateAPI",
                "email=" + email + "&first_name=Meera&last_name=Iyer&password=" + password);
        assertEquals(email, new org.json.JSONObject(answer).getString("email"));
        return email;
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
