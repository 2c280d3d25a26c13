package in.torrorix.lastandfinaloptionapp.util;

import android.widget.EditText;

public class Validation {

    /**
     * Sets the field's error and returns false when its text is not an email address; an empty
     * field passes unless it is required.
     */
    public static boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.isEmpty() && !required) {
            return true;
        }
        if (!ValidationUtil.isValidEmail(text)) {
            editText.setError("Please provide Valid Email ");
            return false;
        }
        return true;
    }
}
