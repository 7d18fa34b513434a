// Stand-in for the maker's file library (not served): one file found on the storage, with its kind.
package com.mars.library.function.filemanager.models

class Medium(var path: String, val parentPath: String, val size: Long, var modified: Long, val type: Int) {
    val isImage get() = type == TYPE_IMAGE
    val isVideo get() = type == TYPE_VIDEO
    val isAudio get() = type == TYPE_AUDIO
    val isDoc get() = type == TYPE_DOC

    companion object {
        const val TYPE_OTHER = 0
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        const val TYPE_AUDIO = 8
        const val TYPE_DOC = 16
    }
}
