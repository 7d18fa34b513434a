package com.zenralix.matrix;

import android.content.Context;

/**
 * Stand-in for the maker's device-settings SDK: the user's consent ("agreed") and the strict mode
 * flag, kept in the app's preferences.
 */
public final class DeviceSettings {
    private static final String PREFS = "matrix_device_settings";

    private DeviceSettings() {
    }

    public static void setAgreed(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).apply();
    }

    public static boolean isStrictMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("strict_mode", false);
    }

    public static boolean isAndroidIdDisabled(Context context) {
        return false;
    }

    public static int getUserDimen(Context context) {
        return 0;
    }
}
