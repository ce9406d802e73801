package i3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics events' own preferences: install id, event counter and advertising id (gaid).
 */
public final class AppPreferences {
    public final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per file, so every instance reads the same values. */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }
}
