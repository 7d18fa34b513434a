// Stand-in for Simple-Commons (not served): the Context extensions the file manager calls.
package com.simplemobiletools.commons.extensions

import android.content.Context
import android.os.Environment
import android.widget.Toast

fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) = toast(getString(id), length)

/**
 * Toasts on the caller's thread; Simple-Commons moves other threads' toasts to the main thread.
 */
fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, msg, length).show()

/** The roots of the mounted storages (the part of each app files folder before Android/data). */
fun Context.getStorageDirectories(): Array<String> =
    getExternalFilesDirs(null).filterNotNull().map { it.absolutePath.substringBefore("/Android/data/") }
        .distinct().toTypedArray()

val Context.internalStoragePath: String get() = Environment.getExternalStorageDirectory().absolutePath

val Context.sdCardPath: String get() = getStorageDirectories().firstOrNull { it != internalStoragePath } ?: ""
