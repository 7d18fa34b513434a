/*
 * Shows one summary row per file category: images, videos, audio, documents, big files and
 * duplicate groups. setupViews observes each FileDataProvider list and then asks it to load. Every
 * emission replaces that category's entry in mediaByType, and the adapter list is then rebuilt
 * from the whole map. An empty emission removes the category. Leaving by back or the image view
 * while rows exist goes through StopDialog, whose cancel listener runs the exit ad and then
 * finishes.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import core.AppConstants
import base.BaseActivity
import base.FileManagerDuplicateViewModel
import app.dialog.BaseDialog
import binder.MediaFileItemViewBinder
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.ads.AdUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.zenralix.matrix.SystemInfo
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.models.Medium
import app.databinding.AbstractListBinding
import app.dialog.StopDialog
import app.marker.DuplicateGroup
import logging.Logger
import app.media.MediaFileItem

open class PhoneLighteningActivity : BaseActivity<FileManagerDuplicateViewModel, AbstractListBinding>() {
    companion object Launcher {
        @JvmStatic
        fun launch(ctx: Context) {
            val intent = Intent(ctx, PhoneLighteningActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    lateinit var adapter: MultiTypeAdapter
    lateinit var fileDataProvider: FileDataProvider
    var stopDialog: BaseDialog? = null
    /**
     * Keyed by category string, one entry per category. Rows follow HashMap iteration order, not
     * the order in which data arrives.
     */
    val mediaByType = HashMap<String, MediaFileItem>()

    override fun getLayoutId() = R.layout.activity_phone_lighten_layout
    override fun getViewModelClass() = FileManagerDuplicateViewModel::class.java

    override fun setupViews() {
        // Acts as a back button: it finishes right away only when no rows are listed.
        binding.imageView.setOnClickListener {
            if (isFinishing || isDestroyed) return@setOnClickListener
            if (adapter.items.isEmpty()) {
                finish()
            } else {
                showStopDialog()
            }
        }
        binding.titleView.setText(R.string.phone_clean_title)
        adapter = MultiTypeAdapter()
        fileDataProvider = FileDataProvider.getInstance()
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        adapter.register(MediaFileItem::class, MediaFileItemViewBinder())
        binding.recyclerView.adapter = adapter
        // Each observer is registered before its load call, and each key passed here becomes that
        // row's category.
        fileDataProvider.imageList.observe(this) { handleMediaList("media_type_image", it) }
        fileDataProvider.loadImages()
        fileDataProvider.videoList.observe(this) { handleMediaList("media_type_video", it) }
        fileDataProvider.loadVideos()
        fileDataProvider.audioList.observe(this) { handleMediaList("media_type_audio", it) }
        fileDataProvider.loadAudios()
        fileDataProvider.docList.observe(this) { handleMediaList("media_type_doc", it) }
        fileDataProvider.loadDocs()
        fileDataProvider.bigFileList.observe(this) { handleMediaList("media_type_bigfile", it) }
        fileDataProvider.loadBigFiles()
        fileDataProvider.duplicateFileList.observe(this) { handleDuplicates("media_type_duplicate_file", it) }
        fileDataProvider.loadDuplicateFiles()

        AdUtils.preload(this, "file_manager_standalone")
    }

    /**
     * Totals the size of every medium but previews only the first one or two. For example, sizes
     * 100, 200 and 300 give a size of 600, with the first two paths and types. A single medium
     * gives a second type of -1 and a blank second path.
     */
    fun handleMediaList(media_type: String, mediaList: List<Medium>) {
        Logger.debug("handData $media_type")
        var size = 0L
        for (medium in mediaList) {
            size += medium.size
        }
        when {
            mediaList.isEmpty() -> {
                mediaByType.remove(media_type)
            }

            mediaList.size == 1 -> {
                mediaByType[media_type] =
                    MediaFileItem(media_type, mediaList[0].path, mediaList[0].type, -1, "", size)
            }

            mediaList.size > 1 -> {
                mediaByType[media_type] =
                    MediaFileItem(media_type, mediaList[0].path, mediaList[0].type, mediaList[1].type, mediaList[1].path, size)
            }
        }
        // The full list is rebuilt on every emission, so all rows are redrawn, not just the
        // changed category.
        val mediaFileItems = mutableListOf<MediaFileItem>()
        mediaByType.entries.iterator().forEach {
            mediaFileItems.add(it.value)
        }
        Logger.debug("handData:${mediaFileItems.size}")
        adapter.items = mediaFileItems
        adapter.notifyDataSetChanged()
        // With no categories left, the list is hidden and container is shown in its place.
        if (adapter.items.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
        }
    }

    /**
     * Mirrors handleMediaList but works on duplicate groups, summing each group's size and
     * previewing the first two groups.
     */
    fun handleDuplicates(media_type: String, groups: List<DuplicateGroup>) {
        Logger.debug("handDuplicate $media_type")
        var size = 0L
        for (group in groups) {
            size += group.size
        }
        when {
            groups.isEmpty() -> {
                mediaByType.remove(media_type)
            }

            groups.size == 1 -> {
                mediaByType[media_type] =
                    MediaFileItem(media_type, groups[0].path, groups[0].type, -1, "", size)
            }

            groups.size > 1 -> {
                mediaByType[media_type] =
                    MediaFileItem(media_type, groups[0].path, groups[0].type, groups[1].type, groups[1].path, size)
            }
        }
        val mediaFileItems = mutableListOf<MediaFileItem>()
        mediaByType.entries.iterator().forEach {
            mediaFileItems.add(it.value)
        }
        Logger.debug("handDuplicate:${mediaFileItems.size}")
        adapter.items = mediaFileItems
        adapter.notifyDataSetChanged()
        if (adapter.items.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
        }
    }

    /**
     * The instance is kept in stopDialog so onDestroy can dismiss it. The cancel listener logs the
     * confirm event and runs the exit ad. The stop listener logs the cancel event and only
     * dismisses. The dialog is shown only while the activity is alive.
     */
    fun showStopDialog() {
        StopDialog(this).apply {
            stopDialog = this
            setCancelListener {
                Analytics.get(AppConstants.context).logEvent("event_clean_cancel_dialog_confirm_click")
                dismissDialog()
                showExitAd()
            }
            setStopClickListener {
                Analytics.get(AppConstants.context).logEvent("event_clean_cancel_dialog_cancel_click")
                dismissDialog()
            }
            if (SystemInfo.isActivityAlive(this@PhoneLighteningActivity)) {
                show()
                Analytics.get(AppConstants.context).logEvent("event_clean_cancel_dialog_show")
            }
        }
    }

    override fun onBackPressed() {
        // Uses the same rule as the image view: back goes through only when no rows are listed.
        if (adapter.items.isEmpty()) {
            super.onBackPressed()
        } else {
            showStopDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog that may still be open so it does not outlive the activity.
        stopDialog?.dismissDialog()
    }

    fun showExitAd() {
        // Uses the same placement key preloaded in setupViews and passes finish as the block to
        // run.
        AdUtils.showOrRun(this, "file_manager_standalone") {
            finish()
        }
    }
}
