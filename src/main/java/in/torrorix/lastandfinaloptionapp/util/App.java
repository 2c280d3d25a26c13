/*
 * Application subclass that keeps a static reference to itself, a Volley request queue built on
 * first use, and the customer's token. onCreate sets the instance and loads the token from shared
 * preferences, so getInstance returns null until onCreate has run. Callers queue requests through
 * addToRequestQueue and read the header value from getAuthorization.
 */
package in.torrorix.lastandfinaloptionapp.util;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: one Volley queue for the app and the signed-in customer's token, which LogIn
 * also keeps in the "OPTIONFORYOU" preferences.
 */
public class App extends Application {

    private static App mInstance;
    private RequestQueue mRequestQueue;
    private String authToken;
    private String userId;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // If the preference is missing, authToken stays null.
        authToken = getSharedPreferences(UiUtil.PREFERENCENAME, MODE_PRIVATE).getString(UiUtil.TOKEN, null);
    }

    public static synchronized App getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is made on first use from the application context, so it is not tied to any
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);
    }

    public String getAuthToken() {
        return authToken;
    }

    /** The Authorization header's value for the signed-in customer's calls. */
    public String getAuthorization() {
        // Reads the field on each call, so a token stored through setAuthToken is used on the next
        // request.
        return "Bearer " + authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
