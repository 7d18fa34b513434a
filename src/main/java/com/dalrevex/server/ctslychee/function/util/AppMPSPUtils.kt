/*
 * Gives one lazily built instance, with synchronized initialization, that holds the SpManager
 * store named app_sp.
 */
package com.dalrevex.server.ctslychee.function.util

import core.AppConstants
import prefs.SpManager
import prefs.SpStore

class AppMPSPUtils {

    val sharedPrefs: SpStore =
        SpManager.getInstance(AppConstants.app).getStore("app_sp")

    companion object {
        val instance: AppMPSPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppMPSPUtils()
        }
    }
}
