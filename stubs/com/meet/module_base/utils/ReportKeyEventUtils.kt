// Stand-in for the maker's base module: key events go to the analytics stand-in.
package com.meet.module_base.utils

import android.content.Context
import analytics.Analytics

object ReportKeyEventUtils {
    @JvmStatic
    fun reportKeyEvent(key: String, context: Context) {
        Analytics.record("key_event", mapOf("key" to key))
    }

    fun reportLocalEvent(key: Int) {
        Analytics.record("local_key_event", mapOf("key" to key.toString()))
    }
}
