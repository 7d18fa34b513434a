/*
 * Wraps an AlertDialog that shows the progress layout and reaches its activity only through a weak
 * reference. The constructor creates the dialog and sets its inflated view. showDialog shows it
 * and then stretches its window, and dismissDialog hides it only while the activity is still
 * alive. After release the dialog is null, so showDialog becomes a no-op.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.dalrevex.server.ctslychee.R
import app.databinding.FullScreenDialogBinding
import java.lang.ref.WeakReference

class FullScreenDialog(activity: Activity) {
    var activityRef: WeakReference<Activity>
    var dialog: AlertDialog? = null
    var binding: FullScreenDialogBinding? = null

    init {
        activityRef = WeakReference(activity)
        // The reference was just set from a live parameter, so get() cannot be null here.
        val builder = AlertDialog.Builder(activityRef.get()!!)
        dialog = builder.create()
        binding = DataBindingUtil.inflate<FullScreenDialogBinding>(
            LayoutInflater.from(activityRef.get()), R.layout.dialog_progress, null,
            false
        )
        dialog?.setView(binding!!.root)

    }

    fun dismissDialog() {
        val activity = activityRef.get()
        if (activity != null) {
            // Dismissing after the activity is finishing or destroyed is skipped, and so is
            // dismissing a dialog that is not showing.
            if (!activity.isFinishing && !activity.isDestroyed && dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Called from showDialog after show(). Copies the current window attributes, forces width and
     * height to MATCH_PARENT, removes decor padding and swaps the background for a ColorDrawable
     * with default color 0, which is transparent.
     */
    fun setFullScreen() {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog!!.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = layoutParams
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable())
    }

    fun release() {
        dismissDialog()
        dialog = null
    }

    fun showDialog(isCancelable: Boolean) {
        try {
            // A second call while already showing is ignored. Any exception from show() or
            // setFullScreen() is swallowed.
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.setCancelable(isCancelable)
                dialog!!.show()
                setFullScreen()
            }
        } catch (e: Exception) {
            // failures while showing are ignored
        }
    }
}
