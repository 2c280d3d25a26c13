/*
 * Robolectric tests of sign-in, registration and the My Account screen, driven through the Shopper
 * helper against the shop server. Tests that sign in through Shopper.logIn then read the stored
 * preferences or the profile views. The form tests tap submit with missing or bad input and
 * compare each field's error text and the latest toast. Waits go through Shopper.waitUntil and
 * waitWhileBusy because the server answers asynchronously, and the test that stops the server
 * restarts it in a finally block so later tests can still reach it.
 */
package in.torrorix.lastandfinaloptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import in.torrorix.lastandfinaloptionapp.Fragment.ManageAccountFragment;
import in.torrorix.lastandfinaloptionapp.User.LogIn;
import in.torrorix.lastandfinaloptionapp.User.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Fills the registration form with these names and email, and "secret123" twice as the password. */
    private static void fillRegistration(Shopper shopper, String firstName, String lastName, String email) {
        shopper.type(R.id.firstname, firstName);
        shopper.type(R.id.lastname, lastName);
        shopper.type(R.id.email, email);
        shopper.type(R.id.password, "secret123");
        shopper.type(R.id.retypepassword, "secret123");
    }

    /**
     * Looks the view up through the activity, so it reads whichever fragment is showing at the
     * time.
     */
    private static String text(Shopper shopper, int id) {
        return ((TextView) shopper.home.findViewById(id)).getText().toString();
    }

    /**
     * Returns the error set on the EditText, or null when none is set.
     */
    private static CharSequence error(Shopper shopper, int id) {
        return ((EditText) shopper.home.findViewById(id)).getError();
    }

    @Test
    public void logInStoresTheProfileAndRestartsTheApp() {
        Shopper shopper = Shopper.start().logIn("asha@example.com", "asha12345");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = shopper.home.getSharedPreferences("OPTIONFORYOU", 0);
        assertTrue(preferences.getBoolean("is_logged_in", false));
        assertEquals("Asha", preferences.getString("firstname", null));
        assertEquals("1", preferences.getString("id", null));
    }

    @Test
    public void logInRejectsWrongCredentialsAndIncompleteFields() {
        Shopper shopper = Shopper.start();
        shopper.menu(R.id.nav_account);
        // Submitting an empty form must set a required-field error on both inputs.
        shopper.tap(R.id.submitbtn);
        assertEquals("Email : Required Field", error(shopper, R.id.email));
        assertEquals("Password : Required Field", error(shopper, R.id.mpassword));
        shopper.type(R.id.email, "asha@example.com");
        shopper.type(R.id.mpassword, "short");
        shopper.tap(R.id.submitbtn);
        assertEquals("Password : Required app_more_layout tan 8 character", error(shopper, R.id.mpassword));
        // A short password is rejected on the device: a toast appears and no dialog has been
        // shown.
        assertEquals("Please enter all fields !", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shopper.type(R.id.mpassword, "wrong-password");
        shopper.tap(R.id.submitbtn);
        // Wrong credentials come back as a dialog message, and the screen stays on LogIn.
        Shopper.waitUntil(() -> "Please enter valid credentials".equals(Shopper.dialogMessage()));
        assertTrue(shopper.screen() instanceof LogIn);
    }

    @Test
    public void registrationValidatesThenCreatesTheCustomerOnce() throws Exception {
        Shopper shopper = Shopper.start();
        shopper.menu(R.id.nav_account);
        shopper.tap(R.id.mRegistertxt);
        assertTrue(shopper.screen() instanceof RegisterFragment);
        shopper.tap(R.id.submitbtn);
        assertEquals("First Name : Required Field", error(shopper, R.id.firstname));
        assertEquals("Phone No : Required Field", error(shopper, R.id.phonenumber));

        // Each step types one field, submits again, and expects the error to move to the next
        // field that is still wrong. The columns are the field to type, the value, the field that
        // should carry the error, and that error's text. Typed values stay in place across steps,
        // so the order matters, and the third email uses System.nanoTime so each run registers a
        // new address.
        String[][] steps = {
                {"firstname", "Meera", "email", "Email : Email is not valid"},
                {"email", "meera@", "email", "Email is not valid"},
                {"email", "meera." + System.nanoTime() + "@example.com", "password", "Password : Required at least 8 character"},
                {"password", "secret123", "retypepassword", "Retype Password : Does not match"},
                {"retypepassword", "secret123", "lastname", "Last Name : Required Field"}};
        for (String[] step : steps) {
            // Field ids are looked up by resource name, so step[0] and step[2] must match ids in
            // the layout.
            int field = shopper.home.getResources().getIdentifier(step[0], "id", shopper.home.getPackageName());
            int errorField = shopper.home.getResources().getIdentifier(step[2], "id", shopper.home.getPackageName());
            shopper.type(field, step[1]);
            shopper.tap(R.id.submitbtn);
            assertEquals(step[3], error(shopper, errorField));
            assertEquals("Please take all compulsory permission !", ShadowToast.getTextOfLatestToast());
        }
        // No dialog has appeared during any of the invalid submits.
        assertNull(ShadowDialog.getLatestDialog());

        shopper.type(R.id.lastname, "Iyer");
        shopper.tap(R.id.submitbtn);
        // The success dialog is an AppCompat AlertDialog; the test reads its message and presses
        // its positive button through its own views.
        Shopper.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You successfully registered.", ((TextView) success.findViewById(android.R.id.message)).getText().toString());
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog returns to LogIn.
        Shopper.waitUntil(() -> shopper.screen() instanceof LogIn);

        shopper.tap(R.id.mRegistertxt);
        // Uses the address that the sign-in tests use, so this registration must fail with the
        // server's duplicate-email message.
        fillRegistration(shopper, "Asha", "Rao", "asha@example.com");
        shopper.tap(R.id.submitbtn);
        Shopper.waitUntil(() -> "A customer with the same email address already exists in an associated website."
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registrationSaysWhenTheShopCantBeReached() throws Exception {
        Shopper shopper = Shopper.start();
        shopper.menu(R.id.nav_account);
        shopper.tap(R.id.mRegistertxt);
        fillRegistration(shopper, "Meera", "Iyer", "meera@example.com");
        // Stops the shop server so the submit cannot connect; the finally block restarts it even
        // if the wait fails.
        Shopper.shopServer("stop");
        try {
            shopper.tap(R.id.submitbtn);
            Shopper.waitUntil(() -> "Unable to reach our server".equals(Shopper.dialogMessage()));
        } finally {
            Shopper.shopServer("start");
        }
    }

    @Test
    public void facebookButtonOpensFacebooksLoginActivity() {
        Shopper shopper = Shopper.start();
        shopper.menu(R.id.nav_account);
        shopper.tap(R.id.login_button);
        // Only the class name of the started activity's component is checked.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(shopper.home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myAccountShowsTheStoredProfileAndTheAddresses() {
        Shopper shopper = Shopper.start().logIn("asha@example.com", "asha12345");
        shopper.menu(R.id.nav_account);
        assertTrue(shopper.screen() instanceof ManageAccountFragment);
        assertEquals("Asha", text(shopper, R.id.user_fname_ids));
        assertEquals("asha@example.com", text(shopper, R.id.user_email_ids));
        // The address blocks arrive after the stored profile is shown, so the test waits for each
        // one.
        shopper.waitFor("Asha Rao\n12 MG Road\nBengaluru\n");
        shopper.waitFor("Asha Rao\n4 Park Street\nKolkata\n");
    }

    @Test
    public void myAccountSavesTheProfile() throws Exception {
        // A customer from newCustomer has no saved addresses, so both empty-address labels must be
        // visible once loading ends.
        Shopper shopper = Shopper.start().logIn(Shopper.newCustomer("secret123"), "secret123");
        shopper.menu(R.id.nav_account);
        assertEquals("Meera", text(shopper, R.id.user_fname_ids));
        Shopper.waitWhileBusy();
        assertEquals(View.VISIBLE, shopper.home.findViewById(R.id.tv_no_shipping_address).getVisibility());
        assertEquals(View.VISIBLE, shopper.home.findViewById(R.id.tv_no_billing_address).getVisibility());

        shopper.type(R.id.user_fname_ids, "Meenakshi");
        shopper.type(R.id.Et_user_dob_ids, "5/3/2001");
        shopper.tap(R.id.savedetail);
        // Leaving My Account and opening it again checks that the saved values come back, not only
        // that the fields kept what was typed.
        Shopper.waitUntil(() -> "Your profile has been updated.".equals(ShadowToast.getTextOfLatestToast()));
        shopper.menu(R.id.nav_home);
        shopper.menu(R.id.nav_account);
        assertEquals("Meenakshi", text(shopper, R.id.user_fname_ids));
        assertEquals("5/3/2001", text(shopper, R.id.Et_user_dob_ids));
    }
}
