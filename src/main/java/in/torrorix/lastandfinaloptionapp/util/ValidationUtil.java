/*
 * Checks an email string against the platform's EMAIL_ADDRESS pattern; null fails.
 */
package in.torrorix.lastandfinaloptionapp.util;

import android.util.Patterns;

public class ValidationUtil {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
