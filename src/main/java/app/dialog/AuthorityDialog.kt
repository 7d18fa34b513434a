/*
 * Shows a permission prompt whose body highlights a given name in a fixed color and whose action
 * label depends on whether the permission is permanently denied. BaseDialog's constructor calls
 * createContentView, so the view fields are set before setUpContent, updateUpAction or the
 * listener setters run. Outside touches, the base close button and the back key do not close it,
 * so closing is left to the caller's listeners or to dismissDialog.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.Analytics
import core.AppConstants
import com.dalrevex.server.ctslychee.R

/**
 * 授权弹窗
 */
class AuthorityDialog(context: Context) : BaseDialog(context) {
    private lateinit var upContent: TextView
    private lateinit var upAction: TextView
    private lateinit var icClose: View

    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }

    init {
        mBinding.container.background = null
    }

    override fun createContentView(parent: ViewGroup?): View {
        val rootView =
            LayoutInflater.from(parent!!.context).inflate(R.layout.authority_dialog, parent, false)
        upAction = rootView.findViewById(R.id.up_action)
        upContent = rootView.findViewById(R.id.up_content)
        icClose = rootView.findViewById(R.id.ic_close)
        bindKeyListener()
        // Replaces the show listener BaseDialog installed, so onShow is not called for this
        // dialog; each show records an analytics event instead.
        dialog?.setOnShowListener { authorityShown(it) }
        return rootView
    }

    private fun buildContentText(appName: String) : SpannableStringBuilder {
        // Colors the first case-sensitive match of the name in the formatted text: for 'Let Foo
        // run' and 'Foo' the span is 4 to 7. An absent name gives index -1, setSpan throws, and
        // the plain text is returned.
        val result = mContext.resources.getString(R.string.dialog_perm_content, appName, "", "")
        val builder = SpannableStringBuilder(result)
        try {
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7F4FF5")), result.indexOf(appName, 0, false), result.indexOf(appName, 0, false) + appName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (e: Exception) {
        }
        return builder
    }

    fun setUpContent(content: String) {
        upContent.text = buildContentText(content)
    }

    fun updateUpAction(permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            upAction.text = mContext.resources.getString(R.string.dialog_authority_perform)
        } else {
            upAction.text = "立即授权"
        }
    }

    fun setCloseListener(listener: View.OnClickListener) {
        icClose.setOnClickListener(listener)
    }

    fun setUpActionListener(listener: View.OnClickListener?) {
        upAction.setOnClickListener(listener)
    }

    companion object {
        private fun authorityShown(dialog: DialogInterface?) {
            Analytics.getInstance(AppConstants.app).track("authority_dialog_show")
        }
    }
}
