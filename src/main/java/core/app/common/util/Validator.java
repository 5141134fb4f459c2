/*
 * Checks text against Android's EMAIL_ADDRESS pattern; null is invalid.
 */
package core.app.common.util;

import android.util.Patterns;

public final class Validator {

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
