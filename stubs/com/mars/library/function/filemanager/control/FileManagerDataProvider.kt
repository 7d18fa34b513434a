// Stand-in for the maker's file library (not served): the list that the file list hands to the preview.
package com.mars.library.function.filemanager.control

import androidx.lifecycle.MutableLiveData
import app.marker.DuplicateFileItem

class FileManagerDataProvider private constructor() {
    val previewItems = MutableLiveData<List<DuplicateFileItem>>()

    fun getPreviewData() = previewItems

    companion object {
        private val single by lazy { FileManagerDataProvider() }

        fun getInstance() = single
    }
}
