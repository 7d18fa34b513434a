/*
 * Builds a non-cancelable confirmation dialog whose confirm button stays disabled behind a
 * countdown until the dialog has been dismissed once. showConfirmDialog reads a shared-preference
 * flag. If the flag is unset, it starts DeleteCountdownHandler on the main looper, which rewrites
 * the confirm label every second and re-enables the button at zero. Any dismissal stores the flag,
 * so later dialogs skip the countdown.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.util.AppMPSPUtils
import com.zenralix.matrix.SystemInfo
import com.mars.library.common.utils.ClickUtils
import app.databinding.ConfirmDialogBinding

object ConfirmDialogs {
    fun showConfirmDialog(
        context: Context?,
        title: String?,
        content: String?,
        onConfirmClick: View.OnClickListener,
        onCancel: View.OnClickListener?
    ) {
        val binding = DataBindingUtil.inflate<ConfirmDialogBinding>(
            LayoutInflater.from(context), R.layout.dialog_delete_confirm_layout, null, false
        )
        val config = AppMPSPUtils.instance.sharedPrefs
        val hadPromptDelete = config.getBoolean("had_prompt_delete", false)
        // The handler exists even when the flag is set, but it only gets its first message when
        // the countdown is needed. With 5 ticks, the label shows 5, 4, 3, 2 and 1 at zero to four
        // seconds, and the button is enabled at five seconds.
        val handler = DeleteCountdownHandler(5, context, binding, Looper.getMainLooper())
        if (!hadPromptDelete) {
            handler.sendEmptyMessage(0)
            binding.tvConfirm.isEnabled = false
        }
        binding.tvTitle.text = title
        binding.tvContent.text = content
        val builder = AlertDialog.Builder(
            context!!,
            R.style.AppMps_ConfirmDialogTheme
        ).apply {
            setView(binding.root)
            setCancelable(false)
        }
        val dialog = builder.create()
        // Fires on both cancel and confirm, and commit writes the flag synchronously.
        dialog.setOnDismissListener {
            if (!hadPromptDelete) {
                config.edit().putBoolean("had_prompt_delete", true).commit()
            }
        }
        binding.tvCancel.setOnClickListener {
            onCancel?.onClick(it)
            dialog.dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // Clears any pending countdown tick so the handler stops touching the views once
            // confirm is pressed.
            handler.removeCallbacksAndMessages(null)
            // When isFastClick reports true, the click does nothing: the dialog stays open and the
            // callback is not run.
            if (!ClickUtils.getInstance()!!.isFastClick(it)) {
                dialog.dismiss()
                onConfirmClick.onClick(it)
            }
        }
        dialog.show()
        // Read after show(), once the dialog has attached the root view to a parent and given it
        // layout params. This sets a 30 dp margin on the left and right.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        val margin = SystemInfo.dpToPx(context, 30f)
        layoutParams.setMargins(margin, 0, margin, 0)
        binding.root.layoutParams = layoutParams
    }
}

/**
 * Posts itself a message every 1000 ms, decrementing count until it reaches zero. It holds the
 * binding and context directly, so it must be stopped before those views go away.
 */
private class DeleteCountdownHandler(
    private var count: Int,
    private val context: Context?,
    private val binding: ConfirmDialogBinding,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (count > 0) {
            binding.tvConfirm.text = context!!.getString(
                R.string.delay_delete, count
            )
            binding.tvConfirm.setTextColor(context.resources.getColor(R.color.base_color_999999))
            --count
            sendEmptyMessageDelayed(0, 1000)
        } else if (count == 0) {
            binding.tvConfirm.setTextColor(Color.parseColor("#FF015AFE"))
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.setText(R.string.confirm_delete)
        }
    }
}
