/*
 * Shows hourly weather in a RecyclerView, first limited to five entries, with a "more" button that
 * reveals the full list. The full list and the realtime entity are kept in fields, so the button
 * and a reattach can redraw from them. The init block reads the orientation attribute before
 * onFinishInflate creates the adapter and layout manager. Until the adapter exists, updateData
 * only stores data. Starting a drag on the list logs an analytics event tagged with logLocation.
 */
package com.dalrevex.server.ctslychee.function.forecast.widget

import app.weather.callback.HourWeatherAdapter
import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R
import core.AppConstants
import app.databinding.ForecastWeather24HourViewBinding
import nano.Weather

class ForecastWeather24HourView(
    context: Context,
    attributeSet: AttributeSet?

) : FrameLayout(context, attributeSet) {

    private val binding: ForecastWeather24HourViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_forecast_weather_24_hour_view, this, true
    )
    private var adapter: HourWeatherAdapter? = null
    /**
     * This default holds only when the XML attribute is absent, because init overwrites it before
     * onFinishInflate uses it.
     */
    private var orientation = LinearLayoutManager.HORIZONTAL
    private var hourlyList: List<Weather.LMWeatherHourEntity> = emptyList()
    /**
     * lateinit, so any read before the first updateData throws; onAttachedToWindow checks
     * isInitialized first.
     */
    private lateinit var realtimeWeather: Weather.LMWeatherRealTimeEntity
    private var logLocation = ""

    // 方法：将列表限制为最多5条数据
    private fun limitToFiveHours(allHourlyData: List<Weather.LMWeatherHourEntity>): List<Weather.LMWeatherHourEntity> {
        // For example, 24 entries give the first five and show the button, while 3 entries are
        // returned whole and the button is hidden; subList is a view of the input list.
        return if (allHourlyData.size > 5) {
            setMoreVisible(true)
            allHourlyData.subList(0, 5)
        } else {
            setMoreVisible(false)
            allHourlyData
        }
    }

    // 方法：设置显示或隐藏“更多”按钮
    private fun setMoreVisible(visible: Boolean) {
        if (visible) {
            binding.forecast24NoticeMoreTv.visibility = View.VISIBLE
        } else {
            binding.forecast24NoticeMoreTv.visibility = View.GONE
        }
    }

    fun updateData(
        dataList: List<Weather.LMWeatherHourEntity>,
        realtimeWeather: Weather.LMWeatherRealTimeEntity
    ) {

        this.hourlyList = dataList
        this.realtimeWeather = realtimeWeather
        val limitedData = limitToFiveHours(dataList)
        // When the adapter is null, the data is only stored, and onAttachedToWindow shows it
        // later.
        adapter?.updateData(limitedData, realtimeWeather)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // onFinishInflate does not run again on reattach; onAttachedToWindow takes the adapter back.
        adapter = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach the list's adapter comes back and shows the data stored meanwhile.
        if (adapter == null) {
            // This gets back the adapter instance that onFinishInflate set on the RecyclerView.
            adapter = binding.forecast24NoticeRv.adapter as HourWeatherAdapter?
            if (this::realtimeWeather.isInitialized) {
                // updateData applies the five-entry limit again, so a list expanded before the
                // detach comes back collapsed.
                updateData(hourlyList, realtimeWeather)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        adapter = HourWeatherAdapter(context)

        binding.forecast24NoticeRv.layoutManager = LinearLayoutManager(context, orientation, false)
        binding.forecast24NoticeRv.adapter = adapter
        binding.forecast24NoticeRv.isNestedScrollingEnabled = false
        binding.forecast24NoticeRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The event is logged once when a drag starts, not for every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Analytics.getInstance(AppConstants.appContext)
                        .logEventWithParam("event_slide_24hours_weather_show", "location", logLocation)

                }
            }
        })

        // Shows the whole stored list and hides the button; the list stays expanded until the next
        // updateData.
        binding.forecast24NoticeMoreTv.setOnClickListener {
            adapter?.updateData(hourlyList, realtimeWeather)
            setMoreVisible(false)
        }
    }

    /**
     * Runs after the property initializers above it, so it replaces their orientation and
     * logLocation defaults; setLogLocation can still change logLocation later.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.ForecastWeather24HourView)
        orientation = typedArray.getInt(
            R.styleable.ForecastWeather24HourView_orientation, LinearLayoutManager.HORIZONTAL
        )
        // A TypedArray must be recycled after its values are read.
        typedArray.recycle()
        logLocation = "15forecast"


    }

    fun setLogLocation(location: String) {
        logLocation = location
    }
}
