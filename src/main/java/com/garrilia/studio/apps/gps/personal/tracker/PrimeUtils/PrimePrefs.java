package com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils;

import android.content.Context;

/**
 * The older screens' on/off settings, kept in the preferences file "PrimePrefs"; unset ones read
 * false.
 */
public final class PrimePrefs {

    private PrimePrefs() {
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("PrimePrefs", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("PrimePrefs", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
