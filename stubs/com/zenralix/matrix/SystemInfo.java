package com.zenralix.matrix;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

/** Stand-in for the maker's device-info SDK: screen sizes, ids and activity state from Android. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOaid(Context context) {
        return "";
    }

    /** Known only by this name; the stand-in leaves the view as it is. */
    public static void d(View view, boolean enabled) {
    }
}
