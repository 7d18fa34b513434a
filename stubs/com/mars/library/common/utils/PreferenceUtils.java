// Stand-in for the maker's utility library: values kept in the app's default preferences.
package com.mars.library.common.utils;

import com.meet.module_base.BaseApp;

import prefs.SpManager;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static long getLong(String key, long defValue) {
        return SpManager.getInstance(BaseApp.getContext()).getDefaultPreferences().getLong(key, defValue);
    }
}
