// Stand-in for Simple-Commons (not served): runs work off the main thread.
package com.simplemobiletools.commons.helpers

import android.os.Looper

fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}
