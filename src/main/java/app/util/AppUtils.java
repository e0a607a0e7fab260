package app.util;

import android.content.SharedPreferences;

/**
 * Small helpers for the links the saved-place menu builds and the contact picker's mark.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static StringBuilder newUrlBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void markPreference(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
