package app.ui;

import android.util.Patterns;

/** Checks and cleans what the user types: phone numbers and web addresses. */
public final class InputValidator {

    private InputValidator() {
    }

    /** The number with everything but digits and '+' taken out, e.g. "+1 (555) 010-2030" gives "+15550102030". */
    public static String clean(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9+]", "");
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
