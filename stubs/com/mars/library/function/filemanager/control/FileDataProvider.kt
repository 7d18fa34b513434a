// Stand-in for the maker's file library (not served): scans the device storage by kind and finds duplicate files.
package com.mars.library.function.filemanager.control

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import app.marker.DuplicateFileItem
import app.marker.DuplicateGroup
import com.mars.library.function.filemanager.models.Medium
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Each load walks the external storage on one background thread and posts fresh objects to its
 * LiveData, newest files first.
 */
class FileDataProvider private constructor() {
    val imageList = MutableLiveData<List<Medium>>()
    val videoList = MutableLiveData<List<Medium>>()
    val audioList = MutableLiveData<List<Medium>>()
    val documentList = MutableLiveData<List<Medium>>()
    val docList get() = documentList
    val bigFileList = MutableLiveData<List<Medium>>()
    val duplicateFileList = MutableLiveData<List<DuplicateGroup>>()

    private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    fun getDuplicateFileData() = duplicateFileList
    fun getDuplicateLiveData() = duplicateFileList

    fun loadImages() = load(imageList) { it.type == Medium.TYPE_IMAGE }
    fun loadVideos() = load(videoList) { it.type == Medium.TYPE_VIDEO }
    fun loadAudios() = load(audioList) { it.type == Medium.TYPE_AUDIO }
    fun loadDocuments() = load(documentList) { it.type == Medium.TYPE_DOC }
    fun loadDocs() = loadDocuments()
    fun loadBigFiles() = load(bigFileList) { it.size >= BIG_FILE_SIZE }

    fun loadDuplicateFiles() {
        executor.execute { duplicateFileList.postValue(findDuplicates(scan())) }
    }

    fun getAllDuplicateImageFile() = loadImages()
    fun getAllDuplicateVideoFile() = loadVideos()
    fun getAllDuplicateAudioFile() = loadAudios()
    fun getAllDuplicateDocFile() = loadDocuments()
    fun getAllDuplicateBigFile() = loadBigFiles()

    fun refresh() {
        loadImages()
        loadVideos()
        loadAudios()
        loadDocuments()
        loadBigFiles()
        loadDuplicateFiles()
    }

    fun refreshFiles() = refresh()

    private fun load(target: MutableLiveData<List<Medium>>, filter: (Medium) -> Boolean) {
        executor.execute { target.postValue(scan().filter(filter).sortedByDescending { it.modified }) }
    }

    private fun scan(): List<Medium> {
        val root = Environment.getExternalStorageDirectory() ?: return emptyList()
        return root.walkTopDown()
            .onEnter { it == root || !it.isHidden }
            .filter { it.isFile && !it.isHidden }
            .map { Medium(it.absolutePath, it.parent ?: "", it.length(), it.lastModified(), kindOf(it.name)) }
            .toList()
    }

    /**
     * Files of the four kinds with the same size, then the same MD5 of their whole content; two
     * or more make a group, oldest first, so the first (kept) file is the original.
     */
    private fun findDuplicates(files: List<Medium>): List<DuplicateGroup> {
        return files.filter { it.type != Medium.TYPE_OTHER && it.size > 0 }
            .groupBy { it.size }.values
            .filter { it.size > 1 }
            .flatMap { sameSize -> sameSize.groupBy { md5(it.path) }.filter { it.key != null && it.value.size > 1 }.entries }
            .map { (md5, copies) ->
                DuplicateGroup(md5!!, copies.sortedWith(compareBy({ it.modified }, { it.path })).map { DuplicateFileItem(it) })
            }
            .sortedByDescending { it.size }
    }

    private fun md5(path: String): String? = try {
        val digest = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    companion object {
        const val BIG_FILE_SIZE = 10L * 1024 * 1024
        private val KINDS = mapOf(
            Medium.TYPE_IMAGE to setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"),
            Medium.TYPE_VIDEO to setOf("mp4", "3gp", "mkv", "avi", "mov", "webm"),
            Medium.TYPE_AUDIO to setOf("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr"),
            Medium.TYPE_DOC to setOf("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps")
        )
        private val single by lazy { FileDataProvider() }

        fun getInstance() = single

        fun kindOf(name: String): Int {
            val ext = name.substringAfterLast('.', "").lowercase()
            return KINDS.entries.firstOrNull { ext in it.value }?.key ?: Medium.TYPE_OTHER
        }
    }
}
