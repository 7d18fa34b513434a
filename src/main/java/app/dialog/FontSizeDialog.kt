/*
 * Lets the user pick one of three text scales for ScaleTextView and reports the choice to
 * analytics. setListener is the entry point: it stores the callback, checks the radio option
 * matching the current scale and shows the dialog if hidden. Each option sets the scale, logs the
 * choice, notifies the listener and dismisses; the close icon only dismisses.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import analytics.Analytics
import core.AppConstants
import app.databinding.RadioGroupBinding
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.ui.widget.ScaleTextView

class FontSizeDialog(mContext: Context) : BaseDialog(mContext) {
    /**
     * Assigned in createContentView during BaseDialog's constructor, so it is ready before this
     * class's own initializers run.
     */
    lateinit var binding: RadioGroupBinding
    private var listener: FontSizeListener? = null

    init {
        mBinding.container.background = null
    }

    fun setListener(listener: FontSizeListener) {
        this.listener = listener
        updateSelection()
        if (!isDialogShowing()) {
            show()
        }
    }

    private fun reportFontSize(size: String) {
        val map = hashMapOf<String, String>()
        map["size"] = size
        Analytics.getInstance(AppConstants.app).trackWithParams("event_choose_font_size_click", map)
    }

    override fun createContentView(parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent!!.context),
            R.layout.dialog_font_size,
            parent,
            false
        )
        // Option ids do not follow size order: optionOne is big (1.2), optionTwo small (0.8) and
        // optionThree medium (1.0).
        binding.iconView.setOnClickListener { onCloseClick() }
        binding.optionOne.setOnClickListener { onBigClick() }
        binding.optionThree.setOnClickListener { onMediumClick() }
        binding.optionTwo.setOnClickListener { onSmallClick() }
        return binding.root
    }

    private fun onBigClick() {
        // The scale is set before the callback, so onFontSizeChanged already sees the new size.
        ScaleTextView.setScaleFontSize(1.2f)
        reportFontSize("big")
        listener?.onFontSizeChanged()
        dismissDialog()
    }

    private fun onMediumClick() {
        ScaleTextView.setScaleFontSize(1f)
        reportFontSize("medium")
        listener?.onFontSizeChanged()
        dismissDialog()
    }

    private fun onSmallClick() {
        ScaleTextView.setScaleFontSize(0.8f)
        reportFontSize("small")
        listener?.onFontSizeChanged()
        dismissDialog()
    }

    private fun onCloseClick() {
        dismissDialog()
    }

    private fun updateSelection() {
        val size = ScaleTextView.getScaleFontSize()
        // Only an exact 1f counts as medium; any other value maps by which side of 1 it lies, e.g.
        // 0.8 checks optionTwo and 1.2 checks optionOne.
        if (size == 1f) {
            binding.optionThree.isChecked = true
        } else if (size < 1f) {
            binding.optionTwo.isChecked = true
        } else {
            binding.optionOne.isChecked = true
        }
    }

    interface FontSizeListener {
        fun onFontSizeChanged()
    }
}
