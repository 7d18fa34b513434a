/*
 * Shows groups of duplicate files in a two-column grid, lets the user choose whole groups or
 * single copies, and deletes the chosen copies on a background thread. FileDataProvider supplies
 * the groups through LiveData. On each new list, onDuplicateFilesChanged rebuilds the chosen-group
 * list duplicateGroups and the checked-file list selectedFiles, matching groups by key and files
 * by path. Group check taps, the select-all toggle and returning from the preview page all change
 * those two lists and then call updateDeleteView, which sums the size to free and enables or
 * disables the delete button. Leaving the page goes through a stop dialog and then an ad run by
 * AdUtils.showOrRun before finish.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import base.FileManagerDuplicateViewModel
import com.dalrevex.server.ctslychee.R
import app.dialog.StopDialog
import com.dalrevex.server.ctslychee.function.ads.AdPreloader
import com.dalrevex.server.ctslychee.function.ads.AdUtils
import com.dalrevex.server.ctslychee.function.util.AppMPSPUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.AdLoadListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.StandaloneAd
import com.mars.library.common.utils.ClickUtils
import app.template.viewmodel.ToastUtils
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.extensions.deleteFromMediaStore
import com.simplemobiletools.commons.extensions.formatSize
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import core.AppConstants
import app.databinding.ExpandableItemBinding
import app.dialog.BaseDialog
import app.filemanager.adapter.GroupAdapter
import java.io.File
import logging.Logger
import app.marker.DuplicateFileItem
import app.marker.DuplicateGroup

open class FileManagerDuplicateFileActivity : BaseActivity<FileManagerDuplicateViewModel, ExpandableItemBinding>() {

    companion object Starter {
        /**
         * Puts the caller's source string under the "source" extra and starts this page from the
         * given context.
         */
        fun start(ctx: Context, source: String) {
            val intent = Intent(ctx, FileManagerDuplicateFileActivity::class.java)
            intent.putExtra("source", source)
            ctx.startActivity(intent)
        }
    }

    /**
     * Only DuplicateGroup items are registered on this adapter, and its item list is replaced on
     * every data change; onResume checks isInitialized before using it.
     */
    lateinit var adapter: MultiTypeAdapter
    /**
     * Set directly by the icon toggle, and after each group check tap it is recomputed as true
     * only when every listed group is chosen.
     */
    var selectMode = false
    private lateinit var fileDataProvider: FileDataProvider
    /**
     * Groups the user has chosen; the delete button is enabled only while this list is non-empty.
     */
    private val duplicateGroups = ArrayList<DuplicateGroup>()
    /**
     * Files marked for deletion across the chosen groups; updateDeleteView sums their sizes for
     * the subtitle.
     */
    private val selectedFiles = ArrayList<DuplicateFileItem>()
    /**
     * Group opened in the preview page; onResume re-reads its file checks once and then clears it.
     */
    private var pendingGroup: DuplicateGroup? = null

    /**
     * Created on first use by showProgress and released in onDestroy.
     */
    private var progressDialog: FullScreenDialog? = null
    private var stopDialog: BaseDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_duplicate_file
    }

    override fun getViewModelClass(): Class<FileManagerDuplicateViewModel> {
        return FileManagerDuplicateViewModel::class.java
    }

    override fun initViews() {
        val binding = getBinding()!!
        binding.hintText.text = "\u91cd\u590d\u6587\u4ef6"
        binding.leftPanel.isEnabled = false
        val sharedPrefs = AppMPSPUtils.instance.sharedPrefs
        // The footer hint stays visible until the title is tapped once; that tap stores true under
        // this key, so later visits start with it hidden.
        if (!sharedPrefs.getBoolean("is_prompt_dupliate_file", false)) {
            binding.footerPanel.visibility = View.VISIBLE
        } else {
            binding.footerPanel.visibility = View.GONE
        }
        binding.titleView.setOnClickListener {
            sharedPrefs.edit()
                .putBoolean("is_prompt_dupliate_file", true).apply()
            getBinding()!!.footerPanel.visibility = View.GONE
        }

        binding.rightPanel.setOnClickListener {
            showStopDialog()
        }

        // Toggles select-all for every group; the analytics event is sent only when select mode is
        // being turned on.
        binding.iconView.setOnClickListener {
            if (!selectMode) {
                val params = hashMapOf<String, String>()
                params["source"] = "feature"
                params["type"] = "duplicate_file"
                Analytics.getInstance(AppConstants.context)
                    .logEvent("event_file_selected_click", params)
            }
            applySelectMode(!selectMode)
        }

        // When the standalone ad finishes loading, a preload for the same slot is requested, but
        // only while this page is still alive.
        val adInterstitialListener = object : AdLoadListener<StandaloneAd> {
            override fun onLoadSuccess(ad: AdResult<StandaloneAd>?) {
                if (SystemInfo.isActivityAlive(this@FileManagerDuplicateFileActivity)) {
                    AdUtils.preload(
                        this@FileManagerDuplicateFileActivity,
                        "file_manager_standalone"
                    )
                }
            }

            override fun onLoadFailure() {}
        }
        AdPreloader.instance.loadAd(
            this@FileManagerDuplicateFileActivity,
            "file_manager_standalone",
            adInterstitialListener
        )

        val adapterCallback: FileOperationCallback<DuplicateGroup> =
            object : FileOperationCallback<DuplicateGroup> {
                // Remembers the tapped group so onResume can rebuild its state from whatever
                // checks its files carry when this page comes back, then opens the preview with
                // the group key and its current check state.
                override fun onItemClick(item: DuplicateGroup?, index: Int) {
                    pendingGroup = item
                    FileManagerDuplicatePreActivity.start(
                        this@FileManagerDuplicateFileActivity,
                        item!!.getKey(),
                        item.isChecked()
                    )
                }

                override fun onCheckClick(item: DuplicateGroup?) {
                    // The check state is read before the toggle at the end of this method, so true
                    // means this tap unchooses the group.
                    val isSelected = item!!.isChecked()
                    if (isSelected) {
                        duplicateGroups.remove(item)
                        for (f in item.getFiles()) {
                            f.setChecked(false)
                        }
                        selectedFiles.removeAll(item.getFiles())
                    } else {
                        val params = hashMapOf<String, String>()
                        params["source"] = "feature"
                        params["type"] = "duplicate_file"
                        Analytics.getInstance(AppConstants.context)
                            .logEvent("event_file_selected_click", params)

                        duplicateGroups.add(item)
                        // every file except the first one of the group is selected
                        for ((index, f) in item.getFiles().withIndex()) {
                            if (index > 0) {
                                f.setChecked(true)
                                selectedFiles.add(f)
                            } else {
                                // The first copy is taken out of selectedFiles in case an earlier
                                // restore put it there; in a group of three, the second and third
                                // copies end up checked and listed.
                                selectedFiles.remove(f)
                            }
                        }
                    }
                    // For example 3 chosen of 3 listed groups gives true, while 2 of 3 gives
                    // false.
                    selectMode = (adapter.items.size == duplicateGroups.size)
                    updateDeleteView()

                    getBinding()!!.setExpanded(selectMode)
                    // The group's own check is flipped last, after both lists and the delete view
                    // have been updated from the old state.
                    item.setChecked(!item.isChecked())
                    adapter.notifyDataSetChanged()

                }
            }

        adapter = MultiTypeAdapter()
        adapter.register(
            DuplicateGroup::class,
            GroupAdapter(adapterCallback)
        )
        // Two columns of group cards.
        val gridLayoutManager = GridLayoutManager(this, 2)

        getBinding()!!.listView.layoutManager = gridLayoutManager
        getBinding()!!.listView.adapter = adapter
        getBinding()!!.setExpanded(selectMode)

        fileDataProvider =
            FileDataProvider.getInstance()
        // The observer is attached before refresh so the refreshed groups reach
        // onDuplicateFilesChanged.
        fileDataProvider.getDuplicateFileData().observe(this) {
            onDuplicateFilesChanged(it)
        }
        fileDataProvider.refresh()
        getBinding()!!.leftPanel.setOnClickListener {
            onDeleteClick(it)
        }
        val params = hashMapOf<String, String>()
        params["source"] = "feature"
        params["type"] = "duplicate_file"
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_file_page_show", params)
    }

    /**
     * Back goes through the stop dialog instead of closing the page at once.
     */
    override fun onBackPressed() {
        showStopDialog()
    }

    /**
     * Runs from the StopDialog listener set with setCancelListener; it logs, dismisses the dialog
     * and leaves the page by way of the ad.
     */
    private fun onStopConfirmClick(dialog: StopDialog, view: View?) {
        val params = hashMapOf<String, String>()
        params["source"] = "feature"
        params["type"] = "duplicate_file"
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_clean_cancel_dialog_confirm_click")
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_file_page_close", params)
        dialog.dismissDialog()
        showAdThenFinish()
    }

    private fun showAdThenFinish() {
        // showOrRun is handed the closing step as a callback, so the page finishes through it
        // rather than right away.
        AdUtils.showOrRun(
            this,
            "file_manager_standalone"
        ) {
            finishAfterAd()
        }
    }

    private fun finishAfterAd() {
        // Skips finish when the page is no longer alive.
        if (SystemInfo.isActivityAlive(this)) {
            finish()
        }
    }

    private fun onDuplicateFilesChanged(groups: List<DuplicateGroup>?) {
        Logger.debug("duplicateFileData observe()")
        // An empty or null list closes the page when SystemInfo.isActivityAlive allows it.
        if (groups.isNullOrEmpty() && SystemInfo.isActivityAlive(this)) {
            finish()
            return
        }
        // A copy of the chosen groups and the paths of checked files are taken before both lists
        // are cleared, because the new group objects are matched against them by key and by path.
        val oldGroups = ArrayList<DuplicateGroup>()
        oldGroups.addAll(duplicateGroups)
        val selectedPaths = HashSet<String>()
        for (f in selectedFiles) {
            if (f.isChecked()) {
                selectedPaths.add(f.getFileInfo().path)
            }
        }

        duplicateGroups.clear()
        selectedFiles.clear()
        var stillFound = false
        for (g in groups!!) {
            var wasChosen = false
            // A new group counts as chosen if any previously chosen group has the same key.
            for (old in oldGroups) {
                if (old.getKey() == g.getKey()) {
                    wasChosen = true
                }
            }
            g.setChecked(wasChosen)

            // File checks are restored only inside groups that were already chosen, and those
            // groups are chosen again. A path checked in a group that is no longer chosen stays
            // unchecked.
            if (g.isChecked()) {
                duplicateGroups.add(g)
                for (f in g.getFiles()) {
                    if (selectedPaths.contains(f.getFileInfo().path)) {
                        f.setChecked(true)
                        selectedFiles.add(f)
                    }
                }
            }
            if (pendingGroup != null && pendingGroup?.getKey() == g.getKey()) {
                stillFound = true
                pendingGroup = g
            }
        }
        // If the group opened in preview is absent from the new data, pendingGroup is dropped so
        // onResume does not re-add a group that no longer exists. If present, it now names the
        // new group, whose checks onResume reads.
        if (!stillFound) {
            pendingGroup = null
        }
        // The adapter shows the whole new list, chosen or not, and the header shows how many
        // groups there are.
        adapter.items = groups
        getBinding()!!.valueText.text =
            getString(R.string.file_manager_duplicate_group_count, groups.size)
        adapter.notifyDataSetChanged()

        updateDeleteView()
    }

    private fun updateDeleteView() {
        Logger.debug("checkDeleteView")
        val binding = getBinding()!!
        // The button follows the chosen-group count, not the checked-file count, so a chosen group
        // whose files are all unchecked still enables it while the size shown is zero.
        binding.leftPanel.isEnabled = duplicateGroups.size != 0
        if (duplicateGroups.size == 0) {
            binding.subtitleText.text = "0KB"
            binding.subtitleText.setTextColor(Color.parseColor("#ffffff"))
        } else {
            // Sums the sizes of selectedFiles; for example two checked 1 MB copies give 2 MB
            // before formatSize renders the text.
            var deletedSize = 0L
            for (f in selectedFiles) {
                deletedSize += f.getFileInfo().size
            }
            binding.subtitleText.text = deletedSize.formatSize()
            binding.subtitleText.setTextColor(Color.parseColor("#FFFFFB00"))
        }
    }

    private fun onDeleteClick(view: View?) {
        // Repeated fast taps on the delete button are dropped through ClickUtils.
        if (ClickUtils.getInstance()!!.isFastClick(view)) {
            return
        }
        val params = hashMapOf<String, String>()
        params["type"] = "dulicate_file"
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_file_delete_click", params)
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_file_delete_dialog_show", params)
        // The confirm callback starts the deletion, while the cancel callback only logs.
        ConfirmDialogs.showConfirmDialog(
            this,
            getString(R.string.file_manager_delete_confirm_title),
            getString(R.string.file_manager_delete_confirm_msg),
            { onDeleteConfirmed(params, it) },
            { onDeleteCancelled(params, it) }
        )
    }

    private fun onDeleteConfirmed(params: HashMap<String, String>, view: View) {
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_file_delete_dialog_confirm", params)
        Logger.debug("delete files")
        // An exception thrown while starting the deletion is printed and the page stays as it is.
        try {
            deleteSelectedFiles()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDeleteCancelled(params: HashMap<String, String>, view: View?) {
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_file_delete_dialog_cancel", params)
    }

    private fun applySelectMode(select: Boolean) {
        // Turning on chooses every group and checks all files but the first of each; turning off
        // unchecks everything recorded and empties both lists.
        selectMode = select
        getBinding()?.setExpanded(selectMode)
        @Suppress("UNCHECKED_CAST")
        val groups = adapter.items as List<DuplicateGroup>
        for (g in groups) {
            g.setChecked(selectMode)
        }
        if (selectMode) {
            duplicateGroups.clear()
            selectedFiles.clear()
            duplicateGroups.addAll(groups)
            for (group in groups) {
                for ((index, f) in group.getFiles().withIndex()) {
                    // In a group of two copies only the second is checked and added to
                    // selectedFiles.
                    f.setChecked(index > 0)
                    if (index > 0) {
                        selectedFiles.add(f)
                    }
                }
            }
        } else {
            for (f in selectedFiles) {
                f.setChecked(false)
            }
            for (g in duplicateGroups) {
                g.setChecked(false)
            }
            duplicateGroups.clear()
            selectedFiles.clear()
        }

        updateDeleteView()
        adapter.notifyDataSetChanged()
    }

    private fun deleteSelectedFiles() {

        // The progress dialog is not cancelable and stays up until the background work posts back
        // to the UI thread.
        showProgress(false)
        ensureBackgroundThread {
            // Deletion walks duplicateGroups, so every checked file after the first in a chosen
            // group is removed and counted. A file already gone still counts; one that stays on
            // disk does not. For example, a group of three 1 MB copies, all checked, adds 2 MB.
            var deletedSize = 0L
            try {
                for (group in duplicateGroups) {
                    // the first file of each group is kept
                    for ((index, f) in group.getFiles().withIndex()) {
                        if (index > 0 && f.isChecked()) {
                            deletedSize += f.getFileInfo().size
                            val file = File(f.getFileInfo().path)
                            // The size is added first and taken back only when the file exists and
                            // delete() returns false.
                            if (file.exists() && !file.delete()) {
                                deletedSize -= f.getFileInfo().size
                            }
                            // The MediaStore entry is removed for each checked path whether or not
                            // the file delete succeeded.
                            applicationContext?.deleteFromMediaStore(f.getFileInfo().path!!)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Refresh runs after every deletion pass, even one cut short by an exception, so the
            // observer receives a new list.
            fileDataProvider.refresh()
            // Back on the UI thread the progress dialog closes, both selection lists are emptied,
            // the subtitle resets, and the toast reports the freed total.
            runOnUiThread {
                dismissProgress()
                duplicateGroups.clear()
                selectedFiles.clear()
                updateDeleteView()
                ToastUtils.showToast(this, "${deletedSize.formatSize()} 空间已经释放")
            }
        }
    }

    private fun showStopDialog() {
        // setCancelListener leads to onStopConfirmClick, which leaves the page, and
        // setStopClickListener leads to onStopCancelClick, which only dismisses; the dialog is
        // shown and logged only while the page is alive.
        stopDialog = StopDialog(this).apply {
            setCancelListener {
                onStopConfirmClick(this@apply, it)
            }
            setStopClickListener {
                onStopCancelClick(this@apply, it)
            }
            if (SystemInfo.isActivityAlive(this@FileManagerDuplicateFileActivity)) {
                show()
                Analytics.getInstance(AppConstants.context)
                    .logEvent("event_clean_cancel_dialog_show")
            }
        }
    }

    private fun onStopCancelClick(dialog: StopDialog, view: View?) {
        Analytics.getInstance(AppConstants.context)
            .logEvent("event_clean_cancel_dialog_cancel_click")
        dialog.dismissDialog()
    }

    private fun showProgress(cancelable: Boolean) {
        // Nothing is shown once the page is no longer alive.
        if (!SystemInfo.isActivityAlive(this)) {
            return
        }
        // A single FullScreenDialog is made on the first call and reused by later ones.
        val dialog = progressDialog ?: FullScreenDialog(
            this
        ).also {
            progressDialog = it
        }
        dialog.showDialog(cancelable)
    }

    private fun dismissProgress() {
        // Does nothing when no progress dialog was ever created.
        progressDialog?.dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopDialog?.dismissDialog()
        // The provider is refreshed once more as the page goes away.
        fileDataProvider.refresh()
        // The dialog is released and the field cleared so nothing holds on to it after
        // destruction.
        progressDialog?.let {
            it.release()
            progressDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The group's state is rebuilt from its files: each file is taken out of selectedFiles
            // and put back only if still checked, and the group is chosen only if at least one
            // file is checked. For example, with only the third of three copies checked, the group
            // stays chosen and selectedFiles holds just that copy.
            pendingGroup?.let { group ->
                duplicateGroups.remove(group)
                var anyChecked = false
                Logger.debug("duplicateFileData remove")
                for (f in group.getFiles()) {
                    selectedFiles.remove(f)
                    if (f.isChecked()) {
                        anyChecked = true
                        selectedFiles.add(f)
                    }
                }
                group.setChecked(anyChecked)
                if (group.isChecked()) {
                    duplicateGroups.add(group)
                }
            }
            // Cleared so that a later resume does not repeat the rebuild for the same group.
            pendingGroup = null
            // Guarded because the adapter is assigned in initViews, and the redraw is skipped
            // while it is not set.
            if (this::adapter.isInitialized) {
                adapter.notifyDataSetChanged()
            }

            // Recomputes the enabled state and size text from the lists as they now stand.
            updateDeleteView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
