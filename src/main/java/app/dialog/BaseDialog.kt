/*
 * Base for the app's dialogs: it wraps an AlertDialog in a shared frame layout, fills a container
 * inside that frame with the view a subclass returns from createContentView, and shows and
 * dismisses through DialogUtil. The constructor does all setup, calling the overridable
 * isCancelOnTouchOutside and createContentView before any subclass initializer runs, so subclasses
 * assign their views inside createContentView. show applies a full-window layout after the dialog
 * appears, and dismissDialog goes through DialogUtil, which also clears the dialog's show, key,
 * dismiss and cancel listeners.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.BaseDialogBinding
import com.dalrevex.server.ctslychee.R

abstract class BaseDialog(val mContext: Context) {
    val mBinding: BaseDialogBinding
    val dialog: AlertDialog?
    private var dimAmount = 0f

    private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    open fun isCancelOnTouchOutside(): Boolean = true

    fun isFullScreen(): Boolean = false

    fun getWindowAnimations(): Int {
        return R.style.ICTabMenu
    }

    open fun onShow(dialog: DialogInterface?) {}

    abstract fun createContentView(parent: ViewGroup?): View

    init {
        dialog = AlertDialog.Builder(mContext).create()
        dimAmount = 0.85f
        if (dialog!!.window != null) {
            dialog!!.window!!.setDimAmount(dimAmount)
            if (isFullScreen()) {
                dialog!!.window!!.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }

        dialog!!.setOnShowListener(DialogInterface.OnShowListener {
            onShow(it)
        })
        dialog!!.setCanceledOnTouchOutside(isCancelOnTouchOutside())
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.dialog_base,
            null,
            false
        )
        // Only dismisses when isCancelOnTouchOutside is true, so a subclass returning false leaves
        // this button inert.
        mBinding.closeButton.setOnClickListener {
            if (isCancelOnTouchOutside()) {
                dismissDialog()
            }
        }
        // An empty listener makes the container clickable, so taps on it are consumed there and do
        // not reach views behind it.
        mBinding.container.setOnClickListener { }

        val contentView = createContentView(mBinding.container)
        mBinding.container.addView(contentView)
        dialog!!.setView(mBinding.root)

        // Applied after the call above, so outside touches never cancel any of these dialogs.
        dialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * return true dialog is showing
     */
    fun isDialogShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * bind key listener
     */
    fun bindKeyListener() {
        // Consumes every back-key event, down and up, so the back key never cancels a dialog that
        // calls this.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (isBackKey(dialog, keyCode, event)) {
                true
            } else {
                false
            }
        }
    }

    /**
     * set up the window layout params
     */
    private fun applyWindowLayout() {
        // Skips when the host activity is finishing; runs after show so it changes the window
        // already on screen to fill its parent with no decor padding and a transparent
        // ColorDrawable background.
        if (dialog != null && (mContext !is Activity || !mContext.isFinishing)) {
            val window = dialog!!.window
            if (window == null) {
                return
            }
            val windowAttrs = WindowManager.LayoutParams()
            windowAttrs.copyFrom(window.attributes)
            windowAttrs.width = WindowManager.LayoutParams.MATCH_PARENT
            windowAttrs.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = windowAttrs
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable())
            if (getWindowAnimations() != 0) {
                dialog!!.window!!.setWindowAnimations(getWindowAnimations())
            }
        }
    }

    /**
     * show dialog
     */
    fun show() {
        if (dialog != null) {
            DialogUtil.showDialog(dialog)
            applyWindowLayout()
        }
    }

    /**
     * dismiss dialog
     */
    fun dismissDialog() {
        if (dialog?.isShowing == true) {
            try {
                DialogUtil.dismissDialog(dialog)
            } catch (e: IllegalStateException) {
            } catch (e: IllegalArgumentException) {
            }
        }
    }
}
