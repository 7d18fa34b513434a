// Stand-in for the maker's file library (not served): the file manager's stored settings (the OTG storage).
package com.mars.library.function.filemanager.helpers

import android.content.Context
import java.io.File

class Config(context: Context) {
    private val prefs = context.getSharedPreferences("file_manager_config", Context.MODE_PRIVATE)

    fun setOtgHandled(handled: Boolean) = prefs.edit().putBoolean(OTG_HANDLED, handled).apply()
    fun setOtgPath(path: String) = prefs.edit().putString(OTG_PATH, path).apply()
    fun setOtgPartition(partition: String) = prefs.edit().putString(OTG_PARTITION, partition).apply()

    /** Forgets the OTG storage once its path is gone (the device was removed). */
    fun refresh() {
        val path = prefs.getString(OTG_PATH, "") ?: ""
        if (path.isNotEmpty() && !File(path).exists()) {
            prefs.edit().putBoolean(OTG_HANDLED, false).remove(OTG_PATH).remove(OTG_PARTITION).apply()
        }
    }

    companion object {
        private const val OTG_HANDLED = "otg_handled"
        private const val OTG_PATH = "otg_path"
        private const val OTG_PARTITION = "otg_partition"
    }
}
