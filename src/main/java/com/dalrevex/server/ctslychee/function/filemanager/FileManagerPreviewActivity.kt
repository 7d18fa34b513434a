/*
 * Shows a swipeable preview of the list that FileManagerDataProvider publishes as preview data,
 * lets the user mark items and deletes the marked files. initData reads the extras written by
 * start, binds PreviewPagerAdapter to the pager and observes the preview data. It closes the
 * screen when that data is null or empty. The page listener and the observer keep currentPosition
 * in step with the shown page, and the select toggle acts on the adapter item at that index.
 * Selection is stored on the adapter items themselves, so totals are recomputed by scanning the
 * whole list. Deletion removes files on the UI thread, does media store work in the background,
 * then returns to reload duplicates and close.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import base.FileManagerDuplicateViewModel
import com.dalrevex.server.ctslychee.R
import com.zenralix.matrix.SystemInfo
import com.mars.library.common.utils.ClickUtils
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.control.FileManagerDataProvider
import com.mars.library.function.filemanager.extensions.removeFromMediaStore
import com.mars.library.function.filemanager.extensions.rescanFolder
import com.simplemobiletools.commons.extensions.formatSize
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import core.AppConstants
import app.databinding.ActivityFilePreviewBinding
import logging.Logger
import app.marker.DuplicateFileItem
import java.io.File

open class FileManagerPreviewActivity : BaseActivity<FileManagerDuplicateViewModel, ActivityFilePreviewBinding>() {

  private var source: String? = ""
  private var mediaType: String? = ""
  private var currentPosition = 0
  private var fileId:Int?=null
  /**
   * Created on first use by showProgress and reused for later calls.
   */
  private var progressDialog: FullScreenDialog? = null
  private var pagerAdapter: PreviewPagerAdapter? = null
  /**
   * Label sent with every analytics event on this screen, set once in initData.
   */
  private var analyticsType = ""

  /**
   * Read-only view of mediaType; deleteFiles uses it to choose which duplicate list to reload.
   */
  val type: String?
    get() = mediaType

  override fun getLayoutId() = R.layout.activity_fm_preview

  override fun getViewModelClass() = FileManagerDuplicateViewModel::class.java

  override fun initData() {

    source = intent!!.getStringExtra("source")
    mediaType = intent!!.getStringExtra("media_type")
    // Falls back to -1 when the caller passed no position.
    val position = intent.getIntExtra("position", -1)
    fileId=intent.getIntExtra("id",-1)
    pagerAdapter = PreviewPagerAdapter(mediaType)
    getBinding()!!.viewPager.setAdapter(pagerAdapter)
    getBinding()!!.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        updatePageInfo(position)
        setCurrentPosition(position)
      }
    })
    // Maps the media type extra to an analytics label, e.g. "media_type_bigfile" gives "big_file";
    // a null or unknown type gives an empty label.
    analyticsType = when (mediaType) {
      "media_type_doc" -> "document"
      "media_type_bigfile" -> "big_file"
      "media_type_audio" -> "audio"
      "media_type_image" -> "picture"
      "media_type_video" -> "video"
      else -> ""
    }

    val map = HashMap<String, String>()
    // The source is sent only when present, while the type is always sent, even when empty.
    source?.let {
      map["source"] = it
    }
    map["type"] = analyticsType
    Analytics.getInstance(AppConstants.context).logEvent("event_file_preview_click",map)


    // Each emission replaces the adapter data and jumps to the requested start page; e.g. position
    // 3 with 2 items shows item 0 and leaves currentPosition as it was.
    FileManagerDataProvider.getInstance().getPreviewData().observe(this) { data ->
      if (data == null || data.isEmpty()) {
        finish()
        return@observe
      }
      pagerAdapter!!.setDataList(data)

      if (position < data.size) {
        getBinding()!!.viewPager.setCurrentItem(position, false)
        currentPosition = position
      } else {
        getBinding()!!.viewPager.setCurrentItem(0, false)
      }
      updatePageInfo(currentPosition)
    }
    getBinding()!!.ivBack.setOnClickListener {
      finish()
    }

    getBinding()!!.layoutSelect.setOnClickListener {
      try {
        // A null item throws here and is caught below, so the tap leaves the selection unchanged.
        val item = pagerAdapter!!.getItemAt(currentPosition)!!
        val isSelect = item.isSelected
        // The event is logged only when an item becomes selected, not when it is unselected.
        if (!isSelect) {
          val map = HashMap<String, String>()
          map["type"] = analyticsType
          Analytics.getInstance(AppConstants.context).logEvent("event_file_selected_click",map)
        }
        item.isSelected = !isSelect
        getBinding()!!.setIsSelect(!isSelect)
        updateSelectionInfo()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    getBinding()!!.btnDelete.setOnClickListener {
      val delFileMap = HashMap<String, String>()
          delFileMap["type"]=analyticsType
      // A rapid repeat tap that ClickUtils rejects is dropped before any event or dialog.
      if (ClickUtils.getInstance()!!.isFastClick(it)) {
        return@setOnClickListener
      }
      val items = pagerAdapter!!.getDataList()!!
      val isHasChecked = items.any { it.isSelected }
      // With nothing selected, the tap shows no dialog and logs nothing.
      if (isHasChecked) {
        Analytics.getInstance(AppConstants.context).logEvent("event_file_delete_click",delFileMap)
        Analytics.getInstance(AppConstants.context).logEvent("event_file_delete_dialog_show",delFileMap)
        ConfirmDialogs.showConfirmDialog(this,
            title = getString(R.string.delt_dialog_del_title),
            content = getString(R.string.delt_dialog_del_message),
            onConfirmClick = {
              Logger.debug("delete files")
              Analytics.getInstance(AppConstants.context).logEvent("event_file_delete_dialog_confirm",delFileMap)
              try {
                deleteFiles()
              } catch (e: Exception) {
                e.printStackTrace()
              }
            },
            onCancel =  {
              Analytics.getInstance(AppConstants.context).logEvent("event_file_delete_dialog_cancel",delFileMap)
            })
      }
    }

  }

  private fun deleteFiles() {
    // Not cancelable, so it stays up until the background work finishes and dismissProgress runs
    // on the UI thread.
    showProgress(false)
    var deleteSize = 0L
    val selectItem = ArrayList<DuplicateFileItem>()
    val files = pagerAdapter!!.getDataList()!!
    files.forEach {
      if (it.isSelected) {
        // The size is counted even when the file is already gone, but not when the file stays on
        // disk; such a file is also left out of the media store work below.
        deleteSize += it.fileItem.size
        selectItem.add(it)
        val file = File(it.fileItem.path)
        if (file.exists() && !file.delete()) {
          deleteSize -= it.fileItem.size
          selectItem.remove(it)
        }
      }
    }
    // Example: two selected files of 10 MB and 5 MB, where the second exists but fails to delete,
    // leave only the first in selectItem, and the toast reports 10 MB.
    ensureBackgroundThread {
      selectItem.forEach {
        applicationContext?.rescanFolder(it.fileItem.parentPath)
        applicationContext?.removeFromMediaStore(it.fileItem.path)
        // Blanks the path on the shared item objects, so any other holder of these items sees an
        // empty path.
        if (it.isSelected) {
          it.fileItem.path = ""
        }
      }
      runOnUiThread {
        // Refreshes the duplicate list for this media type before the screen finishes.
        loadMediaType(type!!)
        toast(deleteSize.formatSize() + " 空间已经释放")
        dismissProgress()
        finish()
      }
    }
  }

  private fun dismissProgress() {
    progressDialog?.dismissDialog()
  }

  private fun updatePageInfo(position: Int) {
    // The page label is one-based, e.g. position 0 of 5 items shows "1/5".
    getBinding()!!.tvPageIndex.text = (position + 1).toString() + "/" + pagerAdapter!!.count
    // The position must lie inside the adapter list, or this lookup throws.
    val item = pagerAdapter!!.getDataList()!![position]
    getBinding()!!.setIsSelect(item.isSelected)
    updateSelectionInfo()
  }

  fun setCurrentPosition(position: Int) {
    currentPosition = position
  }

  private fun showProgress(cancelable: Boolean) {
    // When SystemInfo.isActivityAlive returns false, no dialog is created and dismissProgress does nothing.
    if (!SystemInfo.isActivityAlive(this)) {
      return
    }
    if (progressDialog == null) {
      progressDialog = FullScreenDialog(this)
    }
    progressDialog?.showDialog(cancelable)
  }

  companion object {

    val TAG: String? = FileManagerPreviewActivity::class.simpleName

    /**
     * The extra keys must match the ones read in initData; the screen is started for a result with
     * request code 0.
     */
    fun start(ctx: Activity, mediaType: String?, position: Int, source: String?,fileId: Int) {
      val intent = Intent(ctx,FileManagerPreviewActivity::class.java)
      intent.putExtra("media_type", mediaType)
      intent.putExtra("id",fileId)
      intent.putExtra("position", position)
      intent.putExtra("source", source)
      ctx.startActivityForResult(intent, 0)
    }
  }

  // Reloads the duplicate files of the given media type after a deletion
  private fun loadMediaType(type: String) {
    // An unrecognised type reloads nothing.
    when (type) {
      "media_type_image" -> FileDataProvider.getInstance().getAllDuplicateImageFile()
      "media_type_video" -> FileDataProvider.getInstance().getAllDuplicateVideoFile()
      "media_type_audio" -> FileDataProvider.getInstance().getAllDuplicateAudioFile()
      "media_type_doc" -> FileDataProvider.getInstance().getAllDuplicateDocFile()
      "media_type_bigfile" -> FileDataProvider.getInstance().getAllDuplicateBigFile()
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
  }

  override fun onResume() {
    super.onResume()
  }

  private fun updateSelectionInfo() {
    val items = pagerAdapter!!.getDataList()!!
    var selectCount = 0
    var selectSize = 0L
    items.forEach {
      if (it.isSelected) {
        selectCount++
        selectSize += it.fileItem.size
      }
    }
    getBinding()!!.tvSelectCount.text =
        getString(R.string.file_preview_selection_select_file_count, selectCount)
    getBinding()!!.tvSelectSize.text =
        getString(R.string.file_preview_selection_select_file_size, selectSize.formatSize())

    // The checkbox icon reflects the whole list: it is checked when any item is selected, not only
    // the current page.
    if (selectCount > 0) {
      getBinding()!!.ivSelectStatus.setImageResource(R.drawable.ic_checkbox_check)
    } else {
      getBinding()!!.ivSelectStatus.setImageResource(R.drawable.ic_checkbox)
    }
  }
}
