/*
 * Decides whether the policy screen should be shown, keeping the has_shown_policy flag in the
 * splash store of SpManager.
 */
package com.dalrevex.server.ctslychee.function.util

import android.content.Context
import android.os.Build
import core.AppConstants
import prefs.SpManager

object PermissionPolicyUtil {
    private val TAG: String = "PermissionsUtil"

    fun shouldShowPolicy(context: Context): Boolean {
        val minePrefs = SpManager.getInstance(context).getStore("splash")
        val hasShown: Boolean

        // A missing key copies the flag once from the platform splash SharedPreferences, so a
        // value saved there carries over. Later calls read only the store.
        if (minePrefs.contains("has_shown_policy")) {
            hasShown = minePrefs.getBoolean("has_shown_policy", false)
        } else {
            val prefs = context.getSharedPreferences("splash", Context.MODE_PRIVATE)
            hasShown = prefs.getBoolean("has_shown_policy", false)
            minePrefs.edit()
                .putBoolean("has_shown_policy", hasShown)
                .apply()
        }

        // Apps that target below API 23 never show the policy.
        return !hasShown && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M
    }

    fun markPolicyShown() {
        SpManager.getInstance(AppConstants.app).getStore("splash")
            .edit()
            .putBoolean("has_shown_policy", true)
            .apply()
    }
}
