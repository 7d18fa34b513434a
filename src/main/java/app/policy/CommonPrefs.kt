/*
 * Reads and writes boolean flags in the preferences store that SpManager returns for the name
 * "common", shared by all callers through the companion object.
 */
package app.policy

import android.content.SharedPreferences
import com.meet.module_base.BaseApp
import prefs.SpManager

class CommonPrefs {
    companion object {
        private val prefs: SharedPreferences =
            SpManager.get(BaseApp.getApp()).get("common")

        fun getFlag(key: String, defaultValue: Boolean): Boolean {
            return prefs.getBoolean(key, defaultValue)
        }

        fun setFlag(key: String, value: Boolean) {
            // apply() writes to disk in the background, so setFlag returns before the value is
            // saved, but getFlag sees it at once.
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}
