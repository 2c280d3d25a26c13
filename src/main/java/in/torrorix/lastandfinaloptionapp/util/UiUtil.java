/*
 * Reads stored user state, checks connectivity and permissions, and shows toasts. Every preference
 * helper opens the private file named by PREFERENCENAME, so a value written by saveUserStatus is
 * seen by getUserStatus under the same key.
 */
package in.torrorix.lastandfinaloptionapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class UiUtil {

    public static final String FNAME = "firstname";
    public static final String LNAME = "lastname";
    /**
     * Maps to the same key as FNAME, so both constants read and write one stored value.
     */
    public static final String NAME = "firstname";
    public static final String EMAIL = "email";
    public static final String GENDER = "gender";
    public static final String ID = "id";
    public static final String PROFILEURL = "profilepic";
    public static final String PREFERENCENAME = "OPTIONFORYOU";
    public static final String IS_LOGGED_IN = "is_logged_in";

    public static final String TOKEN = "auth_token";
    public static final String USERID = "user_id";
    public static final String AGE = "age";
    public static final String DOB = "dob";
    public static final String COUNTRY = "country";
    public static final String WORK = "work";
    public static final String USERPINCODEADDRESS = "userpinaddress";
    public static final String PHONE = "phone";
    public static final String USERSTATUS = "userstatus";

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected.
     */
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connectionManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check comes first, so the later isAvailable and isConnected calls never run on
        // a missing network.
        return connectionManager.getActiveNetworkInfo() != null
                && connectionManager.getActiveNetworkInfo().isAvailable()
                && connectionManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Casts the context to Activity, which throws if a non-Activity context is passed.
     */
    public static void displayInternetNotAvailableMessage(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,"error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Overwrites any earlier status, and commit writes synchronously on the caller's thread,
     * ignoring its boolean result.
     */
    public static void saveUserStatus(Context ctx, String response) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USERSTATUS,response);
        editor.commit();
    }
    public static String getUserStatus(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        // Returns null when no status has been saved yet.
        return pref.getString(USERSTATUS, null);
    }
    public static boolean isLoggedIn(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been stored.
        return pref.getBoolean(IS_LOGGED_IN, false);
    }

    public static String getUserpincodeaddress(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        // Returns null when no address has been stored.
        return pref.getString(USERPINCODEADDRESS, null);
    }


    // Only checks whether the permission is granted; nothing is requested.
    public static boolean checkAndRequestPermissions(Activity activity, String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static void showToast(Activity activity, String message) {
        // Unlike displayInternetNotAvailableMessage it does not switch threads, so it should be
        // called on the main thread.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
