/*
 * Decodes a photo for display and moves a photo file into the camera folder, doing the file work
 * on the IO dispatcher and publishing outcomes through LiveData. Each entry point sets loading to
 * true on the main thread, then clears it and posts its result there once the IO block returns, so
 * observers see loading turn false just before the new value. An outcome carries either a bitmap
 * value or an error, and exceptions from the file work are caught and stored rather than thrown.
 */
package com.dalrevex.server.ctslychee.function.save

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrevex.server.ctslychee.R
import com.zenralix.matrix.SystemInfo
import com.meet.module_base.BaseApp
import app.template.viewmodel.ImageProcessor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.MediaScanner
import app.util.StoragePaths

class PhotoSaveViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val bitmapResult = MutableLiveData<Result<Bitmap>>()
    val savedResult = MutableLiveData<SaveResult>()
    fun loadBmp(hairPhotoPath: String) {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                Result<Bitmap>().apply {
                    try {
                        // The decode is scaled to the screen width and height, and a null bitmap
                        // is stored as an error instead of a value.
                        val bitmap = ImageProcessor.decodeBitmapScaled(
                            hairPhotoPath,
                            SystemInfo.getScreenWidth(BaseApp.getContext()),
                            SystemInfo.getScreenHeight(BaseApp.getContext())
                        )
                        if (bitmap != null) {
                            value = bitmap
                        } else {
                            error = Exception("src is null.")
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        error = e
                    }
                }
            }
            loading.value = false
            bitmapResult.value = result
        }
    }

    /**
     * This moves the file into the camera folder rather than only reading it, and it reports
     * through savedResult, not bitmapResult.
     */
    fun loadBmpWithoutWater(hairPhotoPathWithoutWater: String) {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                saveImageToGallery(hairPhotoPathWithoutWater)
            }
            loading.value = false
            savedResult.value = result
        }
    }

    private fun saveImageToGallery(photoPath: String): SaveResult {
        val saveResult = SaveResult()
        try {
            // The name uses whole seconds, so 5123 ms gives bkgear5no_water.png. Two saves within
            // one second share a name, and the deletion below removes the first file.
            val destPath = StoragePaths.cameraPath.toString() + File.separator + "bkgear" + System.currentTimeMillis() / 1000 + "no_water.png"
            val dstFile = File(destPath)
            if (dstFile.exists()) {
                dstFile.delete()
            }
            val srcFile: File = File(photoPath)
            // renameTo moves the source away instead of copying it. When it returns false, for
            // example across filesystems, the localized failure text becomes the error.
            if (srcFile.renameTo(dstFile)) {
                MediaScanner.scanFiles(BaseApp.getContext(), arrayOf(destPath), false)
                saveResult.value = ImageProcessor.decodeBitmap(destPath)
                saveResult.path = destPath
            } else {
                saveResult.error = Throwable(BaseApp.getContext().getString(R.string.common_hint_take_photo_failed))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            saveResult.error = e
        }
        return saveResult
    }

    class SaveResult : Result<Bitmap>() {
        var path: String? = null
    }
}
