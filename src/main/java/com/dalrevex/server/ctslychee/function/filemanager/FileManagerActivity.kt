/*
 * Lists the device's files of one kind (images, videos, audio, documents or large files) in tabs
 * by top-level folder, and lets the user select and delete them. initViews reads the kind from the
 * launch intent, registers a grid or list item binder, observes the matching LiveData of the
 * shared FileDataProvider and starts a load. Each emitted list goes to onMediaLoaded, which
 * rebuilds mediaByFolder and then calls setupTabs. Selecting a tab fills the adapter, and checkbox
 * clicks and select-all keep selectedItems in step. deleteFiles edits mediaByFolder on a
 * background thread, then refreshes the tabs and dismisses the progress dialog on the UI thread.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import adapters.MediaGridAdapter
import app.filemanager.adapter.OtherFileAdapter
import analytics.Analytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import base.FileManagerDuplicateViewModel
import com.dalrevex.server.ctslychee.R
import app.dialog.StopDialog
import com.dalrevex.server.ctslychee.function.ads.AdPreloader
import com.dalrevex.server.ctslychee.function.ads.AdUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.AdLoadListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.StandaloneAd
import com.mars.library.common.utils.ClickUtils
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.control.FileManagerDataProvider
import com.mars.library.function.filemanager.extensions.config
import com.mars.library.function.filemanager.extensions.deleteFromMediaStore
import com.mars.library.function.filemanager.extensions.updateFolder
import com.mars.library.function.filemanager.models.Medium
import com.simplemobiletools.commons.extensions.formatSize
import com.simplemobiletools.commons.extensions.getStorageDirectories
import com.simplemobiletools.commons.extensions.internalStoragePath
import com.simplemobiletools.commons.extensions.sdCardPath
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import core.AppConstants
import app.databinding.TabListBinding
import app.dialog.BaseDialog
import app.marker.DuplicateFileItem
import logging.Logger
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the result of the storage
 * permission request back through onPermissionsGranted and onPermissionsDenied.
 */
open class FileManagerActivity : BaseActivity<FileManagerDuplicateViewModel, TabListBinding>(),
    EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking a second
         * one. The type must be one of the five strings initViews switches on; with any other
         * value no item binder is registered and no data is observed.
         */
        fun start(ctx: Context, type: String, index: Int, source: String) {
            val intent = Intent(ctx, FileManagerActivity::class.java)
            intent.putExtra("media_type", type)
            intent.putExtra("", index)
            intent.putExtra("source", source)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            ctx.startActivity(intent)
        }
    }

    /**
     * Holds DuplicateFileItem wrappers for the selected tab; setupTabs' listener replaces its
     * items on every tab selection.
     */
    var adapter: MultiTypeAdapter? = null
        private set
    private lateinit var fileDataProvider: FileDataProvider
    private lateinit var context: Context
    /**
     * True when every shown item is selected; it drives binding.setExpanded and decides which way
     * onSelectClick toggles.
     */
    private var selectAll = false
    private var loadingDialog: FullScreenDialog? = null
    private var stopConfirmDialog: BaseDialog? = null
    var source: String? = ""
        private set
    var mediaType: String? = ""
        private set
    var id: Int by Delegates.notNull()
    /**
     * The empty key holds every loaded medium, and each other key is a first folder name below
     * internal storage. deleteFiles changes this map on a background thread while the tab listener
     * reads it on the UI thread.
     */
    private var mediaByFolder = ConcurrentHashMap<String, ArrayList<Medium>>()
    /**
     * Tag of the selected tab; it is empty while the all tab is shown, and that decides which
     * branch deleteFiles takes.
     */
    private var currentFolder = ""
    /**
     * Items the user has checked; updateSelectionUi sums their medium sizes, and deleteFiles
     * removes exactly these.
     */
    private var selectedItems = ArrayList<DuplicateFileItem>()
    /**
     * Analytics label for the media kind; it stays empty for large files.
     */
    var typeTag = ""
        private set

    override fun getLayoutId() = R.layout.activity_fm_image_video

    override fun initViews() {
        // Set first because checkOTGPath reads context from a background thread right after.
        context = baseContext

        checkOTGPath()
        mediaType = intent.getStringExtra("media_type")
        // Falls back to -1 when the extra is absent; the value is only passed on to the preview
        // screen.
        id = intent.getIntExtra("", -1)
        source = intent.getStringExtra("source")


        // Tapping the body opens the stop dialog, the same as pressing back.
        binding.bodyLayout.setOnClickListener(this::onCloseClick)

        // Preloads the standalone ad that exitWithAd shows later; the follow-up preload runs only
        // while the activity is still alive.
        AdPreloader.instance.loadAd(this, "file_manager_standalone", object : AdLoadListener<StandaloneAd> {
            override fun onLoadSuccess(ads: AdResult<StandaloneAd>?) {
                if (SystemInfo.isActivityAlive(this@FileManagerActivity)) {
                    AdUtils.preload(this@FileManagerActivity, "file_manager_standalone")
                }
            }

            override fun onLoadFailure() {
            }
        })

        fileDataProvider = FileDataProvider.getInstance()

        adapter = MultiTypeAdapter()

        // Shared by both item binders, so grid and list rows update selection and open the preview
        // the same way.
        val callback = object : FileOperationCallback<DuplicateFileItem> {
                override fun onCheckClick(item: DuplicateFileItem?) {
                    // isSelected still holds the state from before the click, and it is only
                    // flipped further down, so a checked item is removed and an unchecked one
                    // added. The selection event is logged only when an item is added.
                    if (item!!.isSelected) selectedItems.remove(item)
                    else {
                        selectedItems.add(item)
                        val map = HashMap<String, String>()
                        source?.let { map["source"] = it }
                        map["type"] = typeTag
                        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_selected_click", map)
                    }
                    // Example: with 4 items shown and 3 already selected, checking the fourth
                    // makes both sizes 4, so selectAll becomes true and the footer expands.
                    selectAll = adapter!!.items.size == selectedItems.size
                    updateSelectionUi()
                    binding.setExpanded(selectAll)
                    item.isSelected = !item.isSelected
                    adapter!!.notifyDataSetChanged()
                }

                override fun onItemClick(item: DuplicateFileItem?, position: Int) {
                    // The preview screen reads the whole current list from the shared provider's
                    // previewItems, so it is set before starting the preview at the clicked
                    // position.
                    val data = FileManagerDataProvider.getInstance().previewItems
                    data.value = adapter!!.items as List<DuplicateFileItem>
                    FileManagerPreviewActivity.start(
                        this@FileManagerActivity,
                        mediaType,
                        position,
                        source,
                        id
                    )
                }
            }

        // Images and videos use a 4-column grid with MediaGridAdapter, and the other three kinds
        // use a vertical list with OtherFileAdapter. In each branch the observer is attached
        // before the load starts, so its result reaches onMediaLoaded.
        when (mediaType) {
            "media_type_image", "media_type_video" -> {
                if (mediaType == "media_type_video") {
                    typeTag = "video"
                    binding.titleView.setText(R.string.file_manager_title_video)
                    observeVideos()
                }
                else if (mediaType == "media_type_image") {
                    typeTag = "picture"
                    binding.titleView.setText(R.string.file_manager_title_image)
                    observeImages()
                }

                // The binder also gets mediaType, so one binder class serves both images and
                // videos.
                adapter!!.register(
                    DuplicateFileItem::class, MediaGridAdapter(callback, mediaType)
                )
                //layout
                val layoutManager = GridLayoutManager(this, 4)
                binding.recyclerView.layoutManager = layoutManager
            }
            "media_type_audio", "media_type_doc", "media_type_bigfile" -> {
                adapter!!.register(DuplicateFileItem::class, OtherFileAdapter(callback))

                //layout
                val layoutManager = LinearLayoutManager(this)
                binding.recyclerView.layoutManager = layoutManager

                when (mediaType) {
                    "media_type_audio" -> {

                        binding.titleView.setText(R.string.file_manager_title_audio)
                        typeTag = "voice"
                        // Observed with the activity as lifecycle owner, so emissions stop once
                        // the activity is destroyed.
                        fileDataProvider.audioList.observe(this) { onMediaLoaded(it) }
                        FileDataProvider.getInstance().loadAudios()
                    }
                    "media_type_bigfile" -> {
                        binding.titleView.setText(R.string.file_manager_title_bigfile)
                        typeTag = ""
                        fileDataProvider.bigFileList.observe(this) { onMediaLoaded(it) }
                        FileDataProvider.getInstance().loadBigFiles()
                    }
                    "media_type_doc" -> {
                        binding.titleView.setText(R.string.file_manager_title_doc)
                        typeTag = "document"
                        fileDataProvider.documentList.observe(this) { onMediaLoaded(it) }
                        FileDataProvider.getInstance().loadDocuments()
                    }
                }
            }
        }

        // Logged after the when block so that typeTag already holds the label for this kind.
        val map = HashMap<String, String>()
        source?.let { map["source"] = it }
        map["type"] = typeTag
        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_page_show", map)



        // Attached only after the binder is registered, so the first bind finds a binder for
        // DuplicateFileItem.
        binding.recyclerView.adapter = adapter

        binding.setExpanded(selectAll)

        // The footer toggles select-all and the header starts deletion.
        binding.footerLayout.setOnClickListener(this::onSelectClick)
        binding.headerLayout.setOnClickListener(this::onDeleteClick)

        // Runs after the loads have been started; loading does not wait for the permission result.
        checkPermissions()
    }

    /**
     * The header (delete) stays disabled with nothing selected. Example: selected items of 1048576
     * and 524288 bytes give a total of 1572864, which formatSize renders for the subtitle. The
     * count line is only set for images and videos, and it counts every shown item, not just the
     * selected ones.
     */
    private fun updateSelectionUi() {
        binding.headerLayout.isEnabled = selectedItems.size != 0
        if (selectedItems.size == 0) {
            binding.subtitleView.text = ""
            binding.subtitleView.setTextColor(Color.parseColor("#ffffff"))
        } else {
            var total = 0L
            selectedItems.forEach {
                total += it.medium.size
            }
            binding.subtitleView.text = total.formatSize()
            binding.subtitleView.setTextColor(Color.parseColor("#FFFFFB00"))
        }
        val currentAdapter = adapter
        if (currentAdapter != null) {
            if (mediaType == "media_type_video") {
                binding.countView.text =
                    getString(R.string.file_manager_video_count, currentAdapter.items.size)
            } else if (mediaType == "media_type_image") {
                binding.countView.text =
                    getString(R.string.file_manager_image_count, currentAdapter.items.size)
            }
        }
    }

    /** Stores the first storage directory that is neither internal storage nor the SD card as the OTG path. */
    private fun checkOTGPath() {
        // Runs off the UI thread; only the first matching directory is stored, and if none
        // matches, the config is left unchanged.
        ensureBackgroundThread {
            context.getStorageDirectories()?.firstOrNull { path ->
                path.trimEnd(*charArrayOf()) != context.internalStoragePath &&
                    path.trimEnd(*charArrayOf()) != context.sdCardPath
            }?.apply {
                context.config.setOtgHandled(true)
                val realPath = trimEnd(*charArrayOf())
                context.config.setOtgPath(realPath)
                context.config.setOtgPartition(realPath)
            }
        }
    }

    /**
     * Sets the flag on every shown item and mirrors it in selectedItems; clearing first keeps the
     * list from gaining duplicates when it is refilled.
     */
    private fun setSelectAll(isSelectAll: Boolean) {
        selectAll = isSelectAll
        binding.setExpanded(isSelectAll)
        val items = adapter!!.items as List<DuplicateFileItem>

        items.forEach {
            it.isSelected = isSelectAll
        }

        if(isSelectAll){
            selectedItems.clear()
            selectedItems.addAll(items)
        }else{
            selectedItems.clear()
        }
        updateSelectionUi()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The selection event is logged only when turning select-all on, not off.
     */
    private fun onSelectClick(view: View) {
        if (!selectAll) {
            val map = HashMap<String, String>()
            source?.let { map["source"] = it }
            map["type"] = typeTag
            Analytics.get(AppConstants.appContext).logEventWithParams("event_file_selected_click", map)
        }
        setSelectAll(!selectAll)
    }

    private fun onDeleteClick(view: View) {
        // The fast-click guard drops quick repeat taps so that only one confirm dialog opens.
        if (ClickUtils.getInstance()!!.isFastClick(view)) return

        // Unlike the other events, these parameters carry only the type and not the source.
        val params = HashMap<String, String>()
        params["type"] = typeTag
        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_delete_click", params)
        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_delete_dialog_show", params)

        ConfirmDialogs.showConfirmDialog(
            this,
            getString(R.string.file_manager_delete),
            getString(R.string.file_manager_delete_tips),
            { onDeleteConfirm(params, it) },
            { onDeleteCancel(params, it) }
        )
    }

    /**
     * This catch covers only what deleteFiles throws before handing off to its background thread;
     * the background work has its own catches.
     */
    private fun onDeleteConfirm(map: HashMap<String, String>, view: View) {
        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_delete_dialog_confirm", map)
        Logger.log("delete files")
        try {
            deleteFiles()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onDeleteCancel(map: HashMap<String, String>, view: View) {
        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_delete_dialog_cancel", map)
    }

    /**
     * Ignores taps once the activity is finishing or destroyed, so no dialog is shown on a dead
     * window.
     */
    private fun onCloseClick(view: View?) {
        if(!isFinishing && !isDestroyed){
            showStopDialog()
        }
    }

    private fun finishSafely(){
        if (SystemInfo.isActivityAlive(this)) {
            finish()
        }
    }

    private fun onStopCancel(dialog: StopDialog, view: View) {
        Analytics.get(AppConstants.appContext).logEvent("event_clean_cancel_dialog_cancel_click")
        dialog.dismissDialog()
    }

    /**
     * Logs the close events and dismisses the dialog; exitWithAd then finishes the activity.
     */
    private fun onStopConfirm(dialog: StopDialog, view: View) {
        val map = HashMap<String, String>()
        source?.let { map["source"] = it }
        map["type"] = typeTag
        Analytics.get(AppConstants.appContext).logEventWithParams("event_file_page_close", map)
        Analytics.get(AppConstants.appContext).logEvent("event_clean_cancel_dialog_confirm_click")
        dialog.dismissDialog()
        exitWithAd()
    }

    /**
     * Removes the old tabs and listeners first, so each rebuild after a load or delete leaves
     * exactly one listener. The listener is added before any tab, because TabLayout selects the
     * first tab added to an empty layout, and that selection must already fill the adapter.
     */
    private fun setupTabs() {
        context.config.refresh()
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.clearOnTabSelectedListeners()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // Every tab switch clears the selection and resets select-all before the new folder's
            // items are shown.
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedItems.clear()
                updateSelectionUi()
                selectAll = false
                binding.setExpanded(selectAll)
                currentFolder = tab.tag as String
                // A tag missing from the map leaves the adapter unchanged; otherwise new wrapper
                // objects are built from that folder's media.
                if (mediaByFolder.containsKey(currentFolder)) {
                    val items = ArrayList<DuplicateFileItem>()
                    mediaByFolder[currentFolder]!!
                        .forEach {
                        items.add(DuplicateFileItem(it))
                    }
                    when (mediaType) {
                        "media_type_video" -> binding.countView.text =
                            getString(R.string.file_manager_video_count, items.size)
                        "media_type_image" -> binding.countView.text =
                            getString(R.string.file_manager_image_count, items.size)

                        "media_type_doc" -> binding.countView.text =
                            getString(R.string.file_manager_doc_count, items.size)

                        "media_type_audio" -> binding.countView.text =
                            getString(R.string.file_manager_audio_count, items.size)

                        "media_type_bigfile" -> binding.countView.text =
                            getString(R.string.file_manager_bigfile_count, items.size)
                    }
                    // The adapter's item list is replaced instead of edited, so changes made later
                    // to the list do not reach mediaByFolder.
                    adapter!!.items = items

                    adapter!!.notifyDataSetChanged()
                }
            }
        })

        // With an empty map, a single all tab with a blank size is added, together with an empty
        // list under the empty key, so the listener and updateTabTitle find an entry for it.
        if (mediaByFolder.size == 0) {
            val allTab = binding.tabLayout.newTab().setText(getString(R.string.all_size, ""))
            allTab.tag = ""
            mediaByFolder.put("", arrayListOf())
            binding.tabLayout.addTab(allTab)
        } else {

            var size = 0L
            // The all tab shows the summed size of every loaded medium.
            mediaByFolder[""]!!.forEach {
                size += it.size
            }

            val allTab = binding.tabLayout.newTab().setText(getString(R.string.all_size, size.formatSize()))
            allTab.tag = ""
            binding.tabLayout.addTab(allTab)


            // One tab per non-empty key, titled with the folder name and its size in parentheses;
            // their order follows ConcurrentHashMap iteration, which is not insertion order.
            mediaByFolder.forEach {
                val key = it.key
                if (key != "") {
                    var folderSize = 0L
                    val items = it.value
                    items.forEach { medium ->
                        folderSize += medium.size
                    }
                    val tab = binding.tabLayout.newTab()
                        .setText(key + String.format("(%s)", folderSize.formatSize()))
                    tab.tag = key
                    binding.tabLayout.addTab(tab)
                }
            }
        }
        // After 100 ms the first tab, always the all tab, is selected again; at least one tab
        // exists by this point, so getTabAt(0) is not null.
        binding.tabLayout.postDelayed(this::selectFirstTab, 100)
    }

    private fun selectFirstTab() {
        val firstTab = binding.tabLayout.getTabAt(0)!!
        firstTab.select()
    }

    /**
     * Finds the tab whose tag equals path, rewrites its size from mediaByFolder and stops at the
     * first match; the path must still be a key of the map when such a tab exists.
     */
    private fun updateTabTitle(path: String) {
        val items = mediaByFolder[path]
        val count = binding.tabLayout.tabCount
        if (count >= 0) {
            for (index in 0 until count) {
                val tab = binding.tabLayout.getTabAt(index)!!
                if (tab.tag == path) {
                    var size = 0L
                    items!!.forEach {
                        size += it.size
                    }

                    if (path == "") {
                        tab.setText(getString(R.string.all_size, size.formatSize()))
                    } else {
                        tab.setText(path + String.format("(%s)", size.formatSize()))
                    }
                    break
                }
            }
        }
    }

    /**
     * Requests both storage permissions with request code 0 when either one is missing;
     * EasyPermissions shows the given rationale text.
     */
    private fun checkPermissions() {
        if (!EasyPermissions.hasPermissions(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                "\u5f53\u524d\u529f\u80fd\u9700\u8981\u5b58\u50a8\u6743\u9650",
                0,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * An empty list finishes the screen. Otherwise each medium goes under the empty key and also
     * under its first folder name. Example: media in <internal>/Music and <internal>/Music/x both
     * land in the bucket Music.
     */
    private fun onMediaLoaded(it: List<Medium>) {
        if (it.isEmpty()) {
            finish()
            return
        }
        mediaByFolder.clear()
        // ArrayList(it) makes a copy, so later removals in deleteFiles do not change the list the
        // provider emitted.
        mediaByFolder.put("", ArrayList(it))
        it.forEach { medium ->
            val folder = extractFolderName(medium.parentPath)
            // A file right in the storage root has no folder tab; the all list above holds it
            if (folder == "") return@forEach
            if (mediaByFolder.containsKey(folder)) {
                mediaByFolder[folder]!!.add(medium)
            } else {
                mediaByFolder.put(folder, arrayListOf(medium))
            }
        }
        setupTabs()
    }

    /**
     * The total is summed on the UI thread before the background work starts, and is then reduced
     * for every file that could not be removed.
     */
    private fun deleteFiles() {
        showProgress(false)

        var total = 0L
        selectedItems.forEach {
            total += it.medium.size
        }

        // File removal and map edits run off the UI thread; every UI update below goes through
        // runOnUiThread.
        ensureBackgroundThread {
            val deletePaths = ArrayList<String>()
            val keptItems = ArrayList<DuplicateFileItem>()
            try {
                selectedItems.forEach {
                    deletePaths.add(it.medium.path)
                    // The media store entry is removed first. A file that still exists and fails
                    // to delete is kept, and its size is subtracted; for example, selecting 3 MB
                    // and 2 MB where the 2 MB file fails gives a toast total of 3 MB.
                    context.deleteFromMediaStore(it.medium.path)
                    val file = File(it.medium.path)
                    if (file.exists() && !file.delete()) {
                        keptItems.add(it)
                        total -= it.medium.size
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // A file that stays on disk stays listed
            selectedItems.removeAll(keptItems)


            // Chooses between the case of a single folder tab and the case of the all tab.
            if (currentFolder != "") {
                // A single folder tab is shown: drop the deleted media from it and from the "all" tab
                val allItems = mediaByFolder[""]
                val items = mediaByFolder[currentFolder]
                val removeItems = ArrayList<Medium>()
                selectedItems.forEach {
                    removeItems.add(it.medium)
                }

                allItems?.removeAll(removeItems)
                items?.removeAll(removeItems)

                // When the whole folder was selected, its bucket is dropped from the map and its
                // media are removed from the all list, so the folder's tab disappears on the next
                // rebuild.
                if (selectAll) {
                    try {
                        val folderItems = mediaByFolder[currentFolder]
                        mediaByFolder.remove(currentFolder)

                        mediaByFolder[""]?.removeAll(folderItems!!)
                        val firstFolderPath = selectedItems[0].medium.parentPath
                        // updateFolder is called only for the parent folder of the first selected
                        // item.
                        context.updateFolder(firstFolderPath)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Starts a new provider load; its result runs onMediaLoaded again, which
                    // rebuilds mediaByFolder and the tabs.
                    reloadData()
                    runOnUiThread {
                        selectedItems.clear()
                        updateSelectionUi()
                        setupTabs()
                        dismissProgress()
                    }
                } else {
                    try {
                        val firstFolderPath = selectedItems[0].medium.parentPath
                        context.updateFolder(firstFolderPath)


                        // Each deleted medium is removed both from its own bucket and from the all
                        // list, keeping both tab sizes in step.
                        selectedItems.forEach {
                            val key = extractFolderName(it.medium.parentPath)
                            mediaByFolder[key]!!.remove(it.medium)

                            mediaByFolder[""]!!.remove(it.medium)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    runOnUiThread {
                        // The deleted wrappers are removed from the adapter's list in place. If
                        // the list is now empty, the tabs are rebuilt instead of only having their
                        // titles refreshed.
                        val shownItems = adapter!!.items as ArrayList<Any>
                        shownItems.removeAll(selectedItems)
                        if (shownItems.size != 0) {
                            // Both the current folder tab and the all tab show sizes that just
                            // changed.
                            updateTabTitle(currentFolder)
                            updateTabTitle("")
                            adapter!!.notifyDataSetChanged()
                        } else {
                            setupTabs()
                        }
                        // The toast shows the freed total followed by a fixed message.
                        context.toast(total.formatSize() + " \u7a7a\u95f4\u5df2\u7ecf\u91ca\u653e")
                        selectedItems.clear()
                        updateSelectionUi()
                        dismissProgress()
                    }
                }
            } else {
                // The "all" tab is shown: remove each file from its own folder and drop emptied folders
                try {
                    // On the all tab the selected items can come from many folders, so each one
                    // updates its own parent folder. A bucket left empty is removed, so setupTabs
                    // drops its tab.
                    selectedItems.forEach {
                        val folderPath = it.medium.parentPath

                        context.updateFolder(folderPath)

                        val key = extractFolderName(folderPath)
                        val items = mediaByFolder[key]
                        items?.remove(it.medium)
                        mediaByFolder[""]?.remove(it.medium)
                        if (items != null) {
                            if (items.size == 0) {
                                mediaByFolder.remove(key)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Starts a new provider load; its result runs onMediaLoaded and rebuilds the tabs
                // from fresh data.
                reloadData()
                runOnUiThread {
                    selectedItems.clear()
                    updateSelectionUi()
                    setupTabs()
                    dismissProgress()
                    context.toast(total.formatSize() + " \u7a7a\u95f4\u5df2\u7ecf\u91ca\u653e")
                }
            }
        }
    }

    /** Returns the first path segment below internal storage, used as the folder tab key. */
    private fun extractFolderName(folderPath: String): String {
        // Example: a parent path equal to internal storage becomes empty and returns an empty key.
        // <internal>/Download/sub becomes /Download/sub, then Download/sub, and returns Download.
        // A path outside internal storage is left unchanged by the replace, so its own first
        // segment is returned.
        val internalPath = context.internalStoragePath
        val realPath = folderPath.replace(internalPath, "")
        var target = ""
        if (TextUtils.isEmpty(realPath)) {
            target = ""
        } else {
            target = realPath.substring(1)
            if (target.contains("/")) {
                val end = target.indexOf("/")
                target = target.substring(0, end)
            }
        }
        return target
    }

    /**
     * Errors while dismissing are only printed, so a failed dismiss does not stop the updates that
     * follow it.
     */
    private fun dismissProgress() {
        try {
            loadingDialog?.dismissDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One dialog instance is created lazily and reused. Nothing is shown once the activity is no
     * longer alive; deleteFiles passes false for cancelable.
     */
    private fun showProgress(cancelable: Boolean) {
        if (!SystemInfo.isActivityAlive(this)) return

        if (loadingDialog == null) {
            loadingDialog = FullScreenDialog(this)
        }
        loadingDialog!!.showDialog(cancelable)
    }

    /**
     * Starts a new load for the current kind; the observers registered in initViews deliver the
     * result to onMediaLoaded.
     */
    private fun reloadData() {
        when (this.mediaType) {
            "media_type_doc" -> fileDataProvider.loadDocuments()
            "media_type_bigfile" -> fileDataProvider.loadBigFiles()
            "media_type_audio" -> fileDataProvider.loadAudios()
            "media_type_image" -> fileDataProvider.loadImages()
            "media_type_video" -> fileDataProvider.loadVideos()
        }
    }

    /**
     * Each call builds a new dialog. Its cancel listener runs onStopConfirm, which leaves the
     * screen, and its stop listener runs onStopCancel, which only dismisses it. The dialog is
     * shown and logged only while the activity is alive.
     */
    private fun showStopDialog() {
        val dialog = StopDialog(this)

        stopConfirmDialog = dialog

        dialog.setCancelListener { onStopConfirm(dialog, it) }

        dialog.setStopClickListener { onStopCancel(dialog, it) }

        if (SystemInfo.isActivityAlive(this)) {
            dialog.show()
            Analytics.get(AppConstants.appContext).logEvent("event_clean_cancel_dialog_show")
        }
    }

    /**
     * Always shows a hint; the settings dialog opens only when some permission was permanently
     * denied, since asking again would not prompt.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        context.toast(R.string.file_manager_tips)
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * Forwards the result to EasyPermissions so it can call onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onResume() {
        super.onResume()
        try {

            // Selected items whose path became empty are dropped from the list
            val removeItems = ArrayList<DuplicateFileItem>()
            if (adapter != null) {
                // selectedItems is rebuilt from the isSelected flags the items carry at resume,
                // not kept from before.
                selectedItems.clear()
                (adapter!!.items as List<DuplicateFileItem>).forEach {
                    if(it.isSelected){
                        if(it.medium.path.isNotEmpty()){
                            selectedItems.add(it)
                        }else{
                            removeItems.add(it)
                        }
                    }
                }
            }

            // Any failure in this block, such as a missing adapter or a list that is not an
            // ArrayList, is caught and only printed.
            val newData = adapter!!.items as ArrayList<DuplicateFileItem>

            newData.removeAll(removeItems)
            adapter!!.items = newData

            // With no items and nothing selected, both sizes are 0, so selectAll becomes true.
            selectAll = adapter!!.items.size == selectedItems.size
            binding.setExpanded(selectAll)

            updateSelectionUi()

            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Hands finishSafely to AdUtils.showOrRun as the action to run for the standalone placement,
     * so the activity finishes only through that call.
     */
    private fun exitWithAd() {
        AdUtils.showOrRun(this, "file_manager_standalone") {
            finishSafely()
        }
    }

    override fun getViewModelClass(): Class<FileManagerDuplicateViewModel> =
        FileManagerDuplicateViewModel::class.java

    /**
     * Back never finishes directly; it always opens the stop dialog first.
     */
    override fun onBackPressed() {
        showStopDialog()
    }

    /**
     * Observes before loading so that the load's result reaches onMediaLoaded.
     */
    private fun observeVideos() {
        fileDataProvider.videoList.observe(this) { onMediaLoaded(it) }
        fileDataProvider.loadVideos()
    }

    /**
     * Observes before loading so that the load's result reaches onMediaLoaded.
     */
    private fun observeImages() {
        fileDataProvider.imageList.observe(this) { onMediaLoaded(it) }
        fileDataProvider.loadImages()
    }
}
