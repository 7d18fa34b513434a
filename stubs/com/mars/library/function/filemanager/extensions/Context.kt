// Stand-in for the maker's file library (not served): its Context extensions (settings, media index) and time format.
package com.mars.library.function.filemanager.extensions

import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore
import com.mars.library.function.filemanager.helpers.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val Context.config: Config get() = Config(applicationContext)

/** Drops the path's row from the media index. */
fun Context.deleteFromMediaStore(path: String) {
    try {
        contentResolver.delete(
            MediaStore.Files.getContentUri("external"), "${MediaStore.MediaColumns.DATA} = ?", arrayOf(path)
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.removeFromMediaStore(path: String) = deleteFromMediaStore(path)

/** Asks the media scanner to look at a folder and the files left in it again. */
fun Context.updateFolder(path: String) {
    val paths = (File(path).listFiles()?.map { it.absolutePath } ?: emptyList()) + path
    MediaScannerConnection.scanFile(applicationContext, paths.toTypedArray(), null, null)
}

fun Context.rescanFolder(path: String) = updateFolder(path)

fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
