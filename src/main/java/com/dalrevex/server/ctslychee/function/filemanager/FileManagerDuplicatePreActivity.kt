/*
 * Shows one group of duplicate files, chosen by the MD5 passed in the intent, as a list whose
 * first row is the group and whose later rows are its files, and lets the user select copies and
 * delete them. The activity observes the shared duplicate list from FileDataProvider. Each
 * emission rebuilds the rows, refills selectedFiles from the files' checked flags, and closes the
 * screen when no group with that MD5 is left. Row clicks flip flags and keep selectedFiles, the
 * size label, the delete button and the group checkbox in step. Deletion runs on a worker thread,
 * then removes rows on the UI thread.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import core.AppConstants
import base.BaseActivity
import base.FileManagerDuplicateViewModel
import app.filemanager.adapter.FileAdapter
import app.filemanager.adapter.SelectableAdapter
import com.dalrevex.server.ctslychee.R
import com.drakeet.multitype.MultiTypeAdapter
import com.zenralix.matrix.SystemInfo
import com.mars.library.common.utils.ClickUtils
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.extensions.deleteFromMediaStore
import com.simplemobiletools.commons.extensions.formatSize
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import app.databinding.RecyclerPageBase
import logging.Logger
import app.marker.DuplicateFileItem
import app.marker.DuplicateGroup
import java.io.File

open class FileManagerDuplicatePreActivity : BaseActivity<FileManagerDuplicateViewModel, RecyclerPageBase>() {


    companion object {
        /**
         * Launches with request code 0 so the caller can get a result back; fileMd5 decides which
         * duplicate group this screen shows.
         */
        fun start(ctx: Activity, fileMd5: String, isChecked: Boolean) {

            val intent = Intent(ctx, FileManagerDuplicatePreActivity::class.java).apply {
                putExtra("file_md5", fileMd5)
                putExtra("is_checked", isChecked)
            }
            ctx.startActivityForResult(intent, 0)
        }
    }

    /**
     * Set once in initView from the intent; handleDuplicateList matches groups against it.
     */
    private lateinit var fileMd5: String
    private lateinit var fileDataProvider: FileDataProvider
    private var adapter: MultiTypeAdapter? = null

    /**
     * Files picked for deletion; must match the rows whose isChecked is true, because
     * refreshSizeDisplay sizes it and deleteFiles deletes exactly these entries.
     */
    private val selectedFiles = ArrayList<DuplicateFileItem>()

    private var loadingDialog: FullScreenDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_duplicate_preview_file
    }

    override fun getViewModelClass(): Class<FileManagerDuplicateViewModel> {
        return FileManagerDuplicateViewModel::class.java
    }

    fun getAdapter(): MultiTypeAdapter? {
        return adapter
    }

    override fun initView() {
        binding.ttvTitle.text = "重复文件"
        binding.btnBack.setOnClickListener { onBackClick(it) }
        // The non-null assertion throws if the activity is opened without the file_md5 extra;
        // start always puts it.
        fileMd5 = intent.getStringExtra("file_md5")!!
        // Stays disabled until refreshSizeDisplay finds at least one selected file.
        binding.btnDelete.isEnabled = false
        val eventData = HashMap<String, String>()
        eventData["source"] = "feature"
        eventData["type"] = "duplicate_file"
        Analytics.getInstance(AppConstants.appContext).logEvent("event_file_preview_click", eventData)


        // Clicking the group row switches between nothing selected and every copy but the first
        // selected. With three files, an unchecked group selects files two and three, giving
        // selectedFiles two entries; a second click clears all three. This relies on row 0 being
        // the group and rows 1 onward its files.
        val headerCallback = object : FileOperationCallback<DuplicateGroup> {
            override fun onItemClick(item: DuplicateGroup?, layoutPosition: Int) {
                val fileRows = adapter!!.items.subList(1, adapter!!.items.size)
                if (item!!.isChecked) {
                    fileRows.forEach {
                        (it as DuplicateFileItem).isChecked = false
                    }
                    selectedFiles.clear()
                } else {
                    selectedFiles.clear()
                    // Keep the first file and select all other copies
                    fileRows.forEachIndexed { index, item ->
                        val duplicateFileItem = item as DuplicateFileItem
                        if (index != 0) {
                            duplicateFileItem.isChecked = true
                            selectedFiles.add(duplicateFileItem)
                        } else {
                            duplicateFileItem.isChecked = false
                        }
                    }
                }
                refreshSizeDisplay()
                refreshSelectAll()
                adapter!!.notifyDataSetChanged()
            }

            override fun onCheckClick(item: DuplicateGroup?) {

            }
        }



        val fileCallback = object : FileOperationCallback<DuplicateFileItem> {
            override fun onItemClick(item: DuplicateFileItem?, layoutPosition: Int) {
                // The branch reads the flag before it is flipped below, so a checked row is
                // removed and an unchecked row is added.
                if (item!!.isChecked) {
                    selectedFiles.remove(item)
                } else {
                    val eventData = HashMap<String, String>()
                    eventData["source"] = "feature"
                    eventData["type"] = "duplicate_file"

                    Analytics.getInstance(AppConstants.appContext).logEvent("event_file_selected_click", eventData)
                    selectedFiles.add(item)
                }
                item.isChecked = !item.isChecked
                refreshSizeDisplay()
                refreshSelectAll()
                adapter!!.notifyDataSetChanged()
            }

            override fun onCheckClick(item: DuplicateFileItem?) {

            }

        }
        fileDataProvider = FileDataProvider.getInstance()
        // The observer is tied to this activity's lifecycle; every new duplicate list replaces the
        // rows and the selection.
        fileDataProvider.getDuplicateLiveData().observe(this) {
            handleDuplicateList(it)
        }
        adapter = MultiTypeAdapter()
        // Rows are bound by their class: file items use FileAdapter and the group header uses
        // SelectableAdapter.
        adapter!!.register(DuplicateFileItem::class.java, FileAdapter(fileCallback))

        adapter!!.register(DuplicateGroup::class.java, SelectableAdapter(headerCallback))


        val layoutManager = LinearLayoutManager(this)
        binding.rvContent.layoutManager = layoutManager
        binding.rvContent.adapter = adapter

        binding.btnDelete.setOnClickListener {
            showDeleteDialog(it)
        }
    }

    fun handleDuplicateList(groups: List<DuplicateGroup>) {
        // Cleared first so the selection is rebuilt from the files' flags instead of piling up
        // across emissions.
        selectedFiles.clear()
        var group: DuplicateGroup? = null
        Logger.debug(String.format("file md5:%s", fileMd5))
        // The loop does not stop at a match, so if several groups share the MD5 the last one wins.
        groups.forEach t@{ g ->
            if (g.md5 != fileMd5) {
                return@t
            }
            group = g
        }
        if (group != null) {
            val list = ArrayList<Any>()
            list.add(group!!)
            group!!.files.forEach {
                if (it.isChecked) {
                    selectedFiles.add(it)
                }
                list.add(it)
            }
            // Group first, files after: refreshSelectAll and the header callback index the rows on
            // this layout.
            adapter!!.items = list
            adapter!!.notifyDataSetChanged()
            refreshSizeDisplay()
            refreshSelectAll()
        }

        if (group == null) {
            finish()
        }
    }

    /**
     * The group counts as selected only when the first file is not checked and all others are.
     * With four files, first unchecked and three checked, 4 == 3 + 1 gives true; if the first file
     * is checked the group is always false. Expects at least one file row after the group.
     */
    fun refreshSelectAll() {
        val subList = adapter!!.items.subList(1, adapter!!.items.size)
        if ((subList[0] as DuplicateFileItem).isChecked) {
            (adapter!!.items[0] as DuplicateGroup).isChecked = false
        } else {
            val checkedRows = subList.filter {
                (it as DuplicateFileItem).isChecked;
            }
            // The group counts as fully selected when every file except the first is selected
            (adapter!!.items[0] as DuplicateGroup).isChecked = subList.size == checkedRows.size + 1
        }
    }

    /**
     * Sums the sizes of the selected files and formats them; an empty selection shows 0KB in white
     * and disables delete, otherwise the total shows in yellow.
     */
    fun refreshSizeDisplay() {
        binding.btnDelete.isEnabled = selectedFiles.size != 0
        if (selectedFiles.size == 0) {
            binding.tvSelectSize.text = "0KB"
            binding.tvSelectSize.setTextColor(Color.parseColor("#ffffff"))
        } else {
            val size = selectedFiles.fold(0L) { acc, file -> acc + file.file.size }
            binding.tvSelectSize.text = size.formatSize()
            binding.tvSelectSize.setTextColor(Color.parseColor("#FFFFFB00"))
        }
    }

    fun onDeleteCancelled(eventData: HashMap<String, String>, view: View) {
        Analytics.getInstance(AppConstants.appContext).logEvent("event_file_delete_dialog_cancel", eventData)
    }

    fun onDeleteConfirmed(eventData: HashMap<String, String>, view: View) {
        Logger.debug("delete files")
        Analytics.getInstance(AppConstants.appContext).logEvent("event_file_delete_dialog_confirm", eventData)
        // Any exception deleteFiles throws on the calling thread is printed and not rethrown.
        try {
            deleteFiles()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDeleteDialog(view: View) {
        // Repeated fast taps are ignored, so only one dialog opens.
        if (ClickUtils.getInstance()!!.isFastClick(view)) return

        val eventData = HashMap<String, String>()
        // The same map goes to both dialog callbacks, so confirm and cancel events carry the same
        // type.
        eventData["type"] = "dulicate_file"
        Analytics.getInstance(AppConstants.appContext).logEvent("event_file_delete_click", eventData)
        Analytics.getInstance(AppConstants.appContext).logEvent("event_file_delete_dialog_show", eventData)
        ConfirmDialogs.showConfirmDialog(
            this, getString(R.string.batch_clean_duplicate_photo_tip_title), getString(R.string.batch_clean_duplicate_photo_tip_content),
            { onDeleteConfirmed(eventData, it) },
            { onDeleteCancelled(eventData, it) })
    }

    fun deleteFiles() {
        // Not cancelable, so the user cannot leave the dialog while files are being deleted.
        showLoadingDialog(false)
        // File and MediaStore work runs off the main thread. The row removal, the toast and the
        // dialog dismissal go back to the UI thread.
        ensureBackgroundThread {
            // Counts each selected file's size unless the file stays on disk.
            var totalSize = 0L
            // Each file's size is added first and taken back only when the file still exists and
            // delete fails. Three 10 MB files with one failed delete report 20 MB freed; a file
            // already gone from disk still counts.
            selectedFiles.forEach {
                totalSize += it.file.size
                applicationContext?.deleteFromMediaStore(it.file.path)
                val file = File(it.file.path)
                if (file.exists() && !file.delete()) {
                    totalSize -= it.file.size
                }
            }
            fileDataProvider.refresh()
            runOnUiThread {
                (adapter!!.items as ArrayList<Any>).removeAll(selectedFiles)
                adapter!!.notifyDataSetChanged()
                toast("${totalSize.formatSize()} 空间已经释放")
                closeLoadingDialog()
            }
        }
    }

    fun closeLoadingDialog() {
        // Does nothing if no loading dialog was ever created.
        loadingDialog?.dismissDialog()
    }

    fun showLoadingDialog(cancelable: Boolean) {
        // Skips showing when the activity is no longer alive; the dialog is created once and
        // reused by later calls.
        if (!SystemInfo.isActivityAlive(this)) return
        if (loadingDialog == null)
            loadingDialog = FullScreenDialog(this)
        loadingDialog?.showDialog(cancelable)

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun onBackClick(view: View) {
        finish()
    }


}
