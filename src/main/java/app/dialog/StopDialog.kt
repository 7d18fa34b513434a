/*
 * Asks the user to confirm stopping, with a button that dismisses by default and a title view that
 * can take a cancel action.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonTextBinding
import com.dalrevex.server.ctslychee.R

class StopDialog(mContext: Context) : BaseDialog(mContext) {
    lateinit var binding: ButtonTextBinding

    init {
        mBinding.container.background = null
    }

    override fun createContentView(parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent!!.context),
            R.layout.dialog_confirm_stop,
            parent,
            false
        )
        binding.button.setOnClickListener { onStopClick() }
        return binding.root
    }

    private fun onStopClick() {
        dismissDialog()
    }

    fun setStopClickListener(listener: View.OnClickListener) {
        // Replaces the default dismiss handler, so the new listener must call dismissDialog itself
        // if the dialog should close.
        binding.button.setOnClickListener(listener)
    }

    fun setCancelListener(listener: View.OnClickListener) {
        binding.titleView.setOnClickListener(listener)
    }
}
