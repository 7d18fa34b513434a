package com.zenralix.matrix;

import android.content.Context;

/**
 * Stand-in for the maker's device-settings SDK: this device is in no strict mode, keeps its
 * Android ID and has no user dimension; the app records consent itself.
 */
public final class DeviceSettings {
    private DeviceSettings() {
    }

    public static void setAgreed(Context context, boolean agreed) {
    }

    public static boolean isStrictMode(Context context) {
        return false;
    }

    public static boolean isAndroidIdDisabled(Context context) {
        return false;
    }

    public static int getUserDimen(Context context) {
        return 0;
    }
}
