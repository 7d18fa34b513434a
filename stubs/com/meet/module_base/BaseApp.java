package com.meet.module_base;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the maker's base module: hands out the application that AppConstants registers,
 * and the user's state. The user is not VIP and not ad-free; only a test may set either.
 */
public final class BaseApp {
    private static Application app;
    private static boolean vip;
    private static boolean adFree;

    private BaseApp() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getInstance() {
        return app;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    public static Application u() {
        return app;
    }

    public static Application t() {
        return app;
    }

    public static boolean isVip(Context context) {
        return vip;
    }

    public static boolean isAdFree(Context context) {
        return adFree;
    }

    public static boolean I() {
        return vip;
    }

    public static boolean isAdsDisabled() {
        return false;
    }

    /** For tests only. */
    public static void setUserStateForTest(boolean isVip, boolean isAdFree) {
        vip = isVip;
        adFree = isAdFree;
    }
}
