/*
 * Decides whether the policy screen should show: only when the "has_shown_policy" flag is false
 * and the app targets SDK 23 or higher. The first call copies the flag from the platform "splash"
 * preferences file into the SpManager store, and later calls read only that store.
 */
package app.policy

import android.content.Context
import prefs.SpManager

class PolicyGate {
    companion object {
        fun shouldShowPolicy(cxt: Context): Boolean {
            val prefs = SpManager.get(cxt).get("splash")
            // A missing key means the copy has not run yet. The value read here, false if absent,
            // is written so that the next call takes the else branch.
            if (!prefs.contains("has_shown_policy")) {
                val newPrefs = cxt.getSharedPreferences("splash", Context.MODE_PRIVATE)
                val hasShown = newPrefs.getBoolean("has_shown_policy", false)
                val targetSdkVersion = cxt.applicationInfo.targetSdkVersion

                val shouldShow = !hasShown && targetSdkVersion >= 23
                prefs.edit()
                    .putBoolean("has_shown_policy", hasShown)
                    .apply()

                return shouldShow
            } else {
                val hasShown = prefs.getBoolean("has_shown_policy", false)
                val targetSdkVersion = cxt.applicationInfo.targetSdkVersion

                return !hasShown && targetSdkVersion >= 23
            }
        }
    }
}
