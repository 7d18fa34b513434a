/*
 * Shows either a content panel or an error panel from an inflated binding, with a main-thread
 * handler for a delayed timeout. scheduleTimeout posts a message that switches to the content
 * panel after two seconds. Hiding the view drops the pending timeout, and detaching it drops every
 * pending message.
 */
package com.dalrevex.server.ctslychee.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.dalrevex.server.ctslychee.R
import app.databinding.AbstractLottieLoadingBinding
import com.zenralix.matrix.SystemInfo

class NetworkStateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child.
     */
    private val binding = DataBindingUtil.inflate<AbstractLottieLoadingBinding>(
        LayoutInflater.from(context),
        R.layout.view_network_state_layout,
        this,
        true
    )

    fun showContent() {
        visibility = View.VISIBLE
        binding.layoutContent.visibility = View.VISIBLE
        binding.layoutError.visibility = View.GONE
    }

    fun showError() {
        visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing every pending message keeps the timeout from touching the views after detach.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        SystemInfo.d(binding.root, true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any state other than VISIBLE, GONE as well as INVISIBLE, removes a pending timeout.
        if (visibility != View.VISIBLE) {
            handler.removeMessages(MSG_TIMEOUT)
        }
    }

    fun scheduleTimeout() {
        // Each call queues another message, so two calls lead to two showContent calls.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 2000L)
    }

    fun setLoadingDes(@StringRes resId: Int) {
        binding.tvLoadingDes.setText(resId)
    }

    fun setReloadButListener(listener: View.OnClickListener) {
        binding.btnReload.setOnClickListener(listener)
    }

    /**
     * Returning false lets the message go on to Handler.handleMessage, which does nothing by
     * default.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg: Message ->
        when (msg.what) {
            MSG_TIMEOUT -> {
                showContent()
                return@Handler false
            }
        }
        false
    }

    companion object {
        const val MSG_TIMEOUT = 4232
    }
}
