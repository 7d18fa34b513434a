/*
 * Builds, shows and returns a themed permission dialog whose title includes the app name and whose
 * rows depend on which permissions are still needed. The dialog is shown inside
 * createPermissionDialog, then sized to full width and centered, so the caller gets an already
 * visible dialog. Pressing the enable button logs an event, records in shared preferences that the
 * welcome was shown, runs the callback and dismisses; any other dismissal records the same flag
 * through the dismiss listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import core.AppConstants
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.util.PermissionRequestHelper

object PermissionDialogHelper {
    // 定义一个接口用于回调确认事件
    interface ConfirmCallback {
        fun onConfirm()
    }

    fun createPermissionDialog(
        context: Context,
        callback: ConfirmCallback,
        hadNotifyPermission: Boolean
    ): Dialog {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null, false)

        // 动态设置标题文本
        val titleTextView = dialogView.findViewById<TextView>(R.id.title)
        val appName = context.resources.getString(R.string.app_name)
        val titleText =
            context.resources.getString(R.string.permission_dialog_title, appName)
        titleTextView.text = titleText

        // 直接在此处定义样式
        val builder = AlertDialog.Builder(context, R.style.CustomDialogTheme)
        builder.setView(dialogView)
        val dialog = builder.create()

        // The preference is written here and again by the dismiss listener that dismiss()
        // triggers; writing true twice has the same result.
        dialogView.findViewById<TextView>(R.id.enable).setOnClickListener {
            Analytics.getInstance(context).track("authority_dialog_confirm")
            markWelcomeShown()
            // 触发回调
            callback.onConfirm()
            dialog.dismiss()
        }

        Analytics.getInstance(context).track("authority_dialog_show")
        dialog.show()
        // The window attributes are changed after show, so the width and gravity apply to the
        // dialog already on screen.
        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        dialog.setOnDismissListener { markWelcomeShown() }
        handlePermissionView(dialogView, hadNotifyPermission)
        return dialog
    }

    fun handlePermissionView(contentView: View, hadNotifyPermission: Boolean) {
        if (PermissionRequestHelper.shouldHidePermissionItems()) {
            contentView.findViewById<LinearLayout>(R.id.usage_access_layout).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
        } else {
            // The usage-access row keeps its layout default here; only the notification row
            // changes, hidden once that permission is held.
            if (hadNotifyPermission) {
                contentView.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
            } else {
                contentView.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.VISIBLE
            }
        }
    }

    private fun markWelcomeShown() {
        val sharedPreferences =
            AppConstants.app.getSharedPreferences("splash", Context.MODE_PRIVATE)
        // apply writes to disk asynchronously; the in-memory value is updated at once.
        sharedPreferences.edit().putBoolean("has_shown_welcome", true).apply()
    }
}
