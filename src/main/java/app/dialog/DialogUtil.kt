/*
 * Shows and dismisses dialogs while guarding against a finishing host activity and swallowing any
 * exception the calls throw. For a dialog whose window type is TYPE_APPLICATION_ATTACHED_DIALOG,
 * both paths unwrap one ContextWrapper layer of the dialog's context and check the resulting
 * Activity first. After a dismiss, destroy clears the dialog's listeners, so a dialog shown again
 * later runs without them.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.view.WindowManager

object DialogUtil {
    @JvmField
    val DEBUG = false

    @JvmField
    val TAG = if (DEBUG) "DialogUtil" else ""

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) {
        if (dialog != null) {
            try {
                // A missing window throws here and is swallowed by the catch below, leaving the
                // dialog untouched.
                val window = dialog.window!!
                // an attached dialog must not be dismissed once its activity is finishing
                if (window.attributes.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                    var context = dialog.context
                    if (context is ContextWrapper) {
                        context = context.baseContext
                    }
                    if (context is Activity && context.isFinishing) {
                        return
                    }
                }
                if (dialog.isShowing) {
                    dialog.dismiss()
                    destroy(
                        dialog
                    )
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    @JvmStatic
    fun showDialog(dialog: Dialog?): Boolean {
        if (dialog != null) {
            try {
                if (dialog.window != null) {
                    val window = dialog.window!!
                    // an attached dialog needs a running activity to be shown
                    if (window.attributes.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                        var context = dialog.context
                        if (context is ContextWrapper) {
                            context = context.baseContext
                        }
                        if (context !is Activity) {
                            return false
                        }
                        if (context.isFinishing) {
                            return false
                        }
                    }
                    if (!dialog.isShowing) {
                        dialog.show()
                        return true
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
        return false
    }

    fun destroy(dialog: Dialog?) {
        // Clears only these four listeners; views and their click listeners stay attached.
        if (dialog != null) {
            dialog.setOnDismissListener(null)
            dialog.setOnShowListener(null)
            dialog.setOnKeyListener(null)
            dialog.setOnCancelListener(null)
        }
    }
}
