/*
 * Shows one life-suggestion card with title, time, grade, detail text and an icon, inside padding
 * taken from a dimension resource. updateWeather binds the values and shows the dialog only if
 * hidden, so repeated calls refresh the visible card in place.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ItemStatsBinding
import com.dalrevex.server.ctslychee.R

class WeatherDialog(mContext: Context) : BaseDialog(mContext) {
    lateinit var binding: ItemStatsBinding

    init {
        mBinding.container.background = null
        // Pads the outer frame rather than the container, so the shared frame leaves a margin
        // around the card.
        val pad = mContext.resources.getDimensionPixelSize(R.dimen.xhdpi)
        mBinding.containerParent.setPadding(pad, pad, pad, pad)
    }

    override fun createContentView(parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent!!.context),
            R.layout.dialog_life_suggestion,
            parent,
            false
        )
        return binding.root
    }

    private fun bindData(
        text: String,
        timeText: String?,
        gradeText: String,
        detailText: String?,
        drawableRes: Int
    ) {
        binding.titleView.setText(text)
        // Null time or detail text leaves that view empty, as TextView.setText treats null as
        // empty text.
        binding.subtitleView.setText(timeText)
        binding.temperatureView.setText(gradeText)
        binding.descriptionView.setText(detailText)
        binding.iconView.setImageResource(drawableRes)
    }

    fun updateWeather(
        title: String,
        timeText: String?,
        temperature: String,
        detailText: String?,
        drawableRes: Int
    ) {
        bindData(title, timeText, temperature, detailText, drawableRes)
        if (!isDialogShowing()) {
            show()
        }
    }
}
