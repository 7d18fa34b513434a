/*
 * Compound view that inflates a calendar layout into itself, fills it from a calendar entity, and
 * logs an analytics event when its row is tapped. The click handler reads trackLocation at tap
 * time. If setTrackLocationValue has not been called, the event is sent with an empty location.
 * The listener is attached in onFinishInflate, which runs when the view is inflated from XML.
 */
package com.dalrevex.server.ctslychee.function.forecast.widget

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.ui.widget.TextDrawable
import core.AppConstants
import app.databinding.ForecastLunarCalendarLayoutBinding
import nano.Weather

class ForecastLunarCalendarView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this FrameLayout.
     */
    val binding: ForecastLunarCalendarLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_forecast_lunar_calendar_layout, this, true
    )
    private var trackLocation: String = ""

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.ll.setOnClickListener {
            Analytics.getInstance(AppConstants.appContext).logEvent(
                "event_calendar_click", mapOf(
                    "location" to trackLocation
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDisplayDataInfo(calendarEntity: Weather.LMLiveCalendarEntity) {
        binding.tvWidgetCalendarDayWeek.text = calendarEntity.weekDay
        // Solar and lunar dates are joined with two spaces, for example "solar  lunar".
        binding.tvWidgetCalendarDateLunar.text = calendarEntity.solarDate + "  " + calendarEntity.lunarDate
        binding.forecastCalendarShouldDoTv.text = calendarEntity.suitable
        // TextUtils.isEmpty treats both null and an empty taboo as missing, and shows the fixed
        // placeholder text instead.
        binding.forecastCalendarNotDoTv.text = if (TextUtils.isEmpty(calendarEntity.taboo)) "暂无" else calendarEntity.taboo
        val shouldDo = context.resources.getString(R.string.app_calendar_fitting)
        val notDo = context.resources.getString(R.string.app_calendar_taboo)
        // The dimension in pixels is truncated to a whole number, for example 20.7 becomes 20.
        val imageSize = context.resources.getDimension(R.dimen.calendar_item_tag_image_size).toInt()
        val textDrawableShouldDo =
            TextDrawable.builder().build(shouldDo, Color.parseColor("#FF09A75C"))
        val textDrawableNotShouldDo: ShapeDrawable =
            TextDrawable.builder().build(notDo, Color.parseColor("#FFFC3E3E"))
        // setCompoundDrawablesRelative uses the drawables' current bounds, so without these calls
        // the tags would have zero size and not show.
        textDrawableShouldDo.setBounds(0, 0, imageSize, imageSize)
        textDrawableNotShouldDo.setBounds(0, 0, imageSize, imageSize)
        binding.forecastCalendarShouldDoTv.setCompoundDrawablesRelative(
            textDrawableShouldDo,
            null,
            null,
            null
        )
        binding.forecastCalendarNotDoTv.setCompoundDrawablesRelative(
            textDrawableNotShouldDo,
            null,
            null,
            null
        )
    }

    fun setTrackLocationValue(value: String) {
        trackLocation = value
    }
}
