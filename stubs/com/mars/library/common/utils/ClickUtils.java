package com.mars.library.common.utils;

import android.os.SystemClock;
import android.view.View;

/** Stand-in for the maker's common library: drops a click that follows the last one too fast. */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500L;
    private static final ClickUtils INSTANCE = new ClickUtils();
    private static long lastClickAt = -MIN_INTERVAL_MS;
    private long lastViewClickAt = -MIN_INTERVAL_MS;
    private int lastViewId = View.NO_ID;

    private ClickUtils() {
    }

    public static ClickUtils getInstance() {
        return INSTANCE;
    }

    /** True when this click comes at least the minimum interval after the last allowed one. */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickAt < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickAt = now;
        return true;
    }

    /** True when the same view was clicked within the minimum interval. */
    public synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && now - lastViewClickAt < MIN_INTERVAL_MS;
        lastViewId = id;
        lastViewClickAt = now;
        return fast;
    }
}
