/*
 * Shows a 15-day forecast screen: a horizontal strip of days, a header for the selected day, a
 * three-column grid of current details, and an ad loaded below the content. onViewCreated builds
 * the lists, then observers, then listeners. Each onResume checks the network and asks the view
 * model to load. The detailWeatherData observer fills the day strip, selects the first day and
 * renders it. Tapping another day re-renders the header and grid from that day's data. The two
 * adapters are shared nullable fields created once a context exists, and every later use goes
 * through ?. so a missing adapter turns calls into no-ops.
 */
package com.dalrevex.server.ctslychee.function.forecast

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractForecastBinding
import app.weather.callback.DayWeatherAdapter
import app.weather.callback.DayWeatherCallback
import app.weather.callback.WeatherInfoAdapter
import com.zenralix.uniads.AdCallback
import com.zenralix.uniads.AdItem
import com.zenralix.uniads.AdLoadListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.AdSlot
import com.zenralix.uniads.UniAdsManager
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean
import com.dalrevex.server.ctslychee.function.ads.AdUtils
import com.dalrevex.server.ctslychee.function.util.DistanceFormatter
import com.dalrevex.server.ctslychee.function.util.WeatherIcons
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.UniAdsExtensions
import com.mars.library.common.utils.ClickUtils
import com.meet.module_base.BaseApp
import grid.decoration.GridDividerDecoration
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import nano.Weather.DayWeather
import nano.Weather.DetailWeatherInfoResponse
import nano.Weather.LMWeatherRealTimeEntity
import com.dalrevex.server.ctslychee.function.matting.NetworkUtils
import core.AppConstants
import analytics.Analytics
import model.InfoItem

class Forecast15DayFragment : Fragment() {

    companion object

    /**
     * Assigned in onCreateView; any method that reads it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AbstractForecastBinding
    /**
     * Stays null if setupRecyclerViews ran without a context, in which case showRealtimeDetails
     * fills no grid.
     */
    private var weatherInfoAdapter: WeatherInfoAdapter? = null
    private var dayWeatherAdapter: DayWeatherAdapter? = null
    /**
     * Created on the first updateRefreshTime call and reused after that.
     */
    private var dateFormat: DateFormat? = null
    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes while the
     * fragment stays.
     */
    private val viewModel: Forecast15DayViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractForecastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads data.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        // Must run before bindListeners, which attaches the day callback to dayWeatherAdapter;
        // otherwise day taps do nothing.
        setupRecyclerViews()
        observeViewModel()
        bindListeners()
        setupPlaceholder()
        loadBellowAd()
        binding.calendarView.setTrackLocationValue("15forecast")
    }

    /**
     * 15日预测页面下部广告
     */
    private fun loadBellowAd() {
        if (AdUtils.isEnabled("15forecast_bellow_content")) {
            val slot: AdSlot<AdItem>? =
                UniAdsManager.get().createItemLoader("15forecast_bellow_content")
            if (slot != null) {
                slot.attachActivity(activity)
                // The extension view is added only when SystemInfo.isActivityAlive(activity) holds and the
                // callback passes a non-null view.
                val listener = UniAdsExtensions.ScrollViewListener {
                    if (SystemInfo.isActivityAlive(activity) && it != null) {
                        binding.adExtensionLayout.bindScrollView(it)
                    }
                }
                slot.setExtension(UniAdsExtensions.SCROLL_VIEW_LISTENER, listener)
                slot.setListener(object : AdLoadListener<AdItem> {
                    override fun onLoadSuccess(result: AdResult<AdItem>?) {
                        // The result is asserted non-null, and a null item from get() skips
                        // everything below.
                        result!!.get()?.let {
                            // The activity may have died while the ad was loading, so the view
                            // work stops here.
                            if (!SystemInfo.isActivityAlive(activity)) {
                                return
                            }

                            it.registerCallback(object : AdCallback{
                                override fun onAdShown(ads: UniAds) {
                                }

                                override fun onAdDismissed(ads: UniAds) {
                                    // Recycles the ad once it is dismissed.
                                    ads.recycle()
                                }

                                override fun onAdClicked(ads: UniAds) {
                                }

                            })

                            // The callback is registered first, but the ad is only attached while
                            // the fragment is resumed; an ad that finishes loading while paused is
                            // not shown.
                            if (!isResumed) {
                                return
                            }

                            if (it.getAdsFragment() != null) {
                                binding.adContainer.visibility = View.VISIBLE
                                // commitAllowingStateLoss lets the replace go through even after
                                // state was saved, instead of throwing IllegalStateException.
                                childFragmentManager.beginTransaction()
                                    .replace(R.id.fl_15_ad_container, it.getAdsFragment()!!)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }

                    override fun onLoadFailure() {}
                })
                slot.load()
            }
        }
    }

    private fun refresh() {
        // With no context the network check is skipped and loading still starts.
        context?.let {
            if (!NetworkUtils.isNetworkAvailable(it)) {
                binding.stateView.showError()
                return
            }
        }
        viewModel.loadBaseData()
        // Content is shown right away, before data arrives; fillWeatherDataDisplay later hides
        // stateView.
        binding.stateView.showContent()
    }

    @SuppressLint("SetTextI18n")
    private fun showDayWeather(weather: DayWeather?) {
        if (!SystemInfo.isActivityAlive(activity)) {
            return
        }
        if (null == weather) {
            return
        }

        val realTimeWeatherEntity = weather.realtimeWeather
        realTimeWeatherEntity?.let {
            // The style is picked from the weather code together with sunrise, sunset and publish
            // time, and supplies both the icon and the background.
            val weatherIconStyle = WeatherIcons.getWeatherStyle(it.code, it.sunrise, it.sunset, it.publishTime)
            val weatherIcon: Drawable? =
                requireActivity().let { AppCompatResources.getDrawable(it, weatherIconStyle.iconRes) }
            // setCompoundDrawablesRelative draws using the drawable's own bounds, so without this
            // the icon would have zero size.
            weatherIcon?.setBounds(0, 0, weatherIcon.intrinsicWidth, weatherIcon.intrinsicHeight)

            //设置天气背景
            val backgroundStyle = weatherIconStyle.background
            binding.weatherBackground.setBackgroundResource(backgroundStyle.resId)
            binding.weatherDescTv.text = it.weatherText

            // For example min 18 and max 26 gives "18-26°".
            binding.temperatureTv.text = "${it.minTemperature}-${it.maxTemperature}°"
            binding.weatherDescTv.setCompoundDrawablesRelative(weatherIcon, null, null, null)
            binding.aqiTv.text = it.aqi.toString()
            binding.aqiLevelTv.text = it.aqiLevel
            val style = WeatherIcons.getAirQualityStyle(it.aqi)
            binding.aqiDescTv.text = style?.text
            showRealtimeDetails(it)

            val hourlyWeatherEntities = weather.hourisWeather
            // A null hourly list leaves the hourly section as it was, and an empty one hides it.
            if (hourlyWeatherEntities != null) {
                if (hourlyWeatherEntities.isEmpty()) {
                    binding.hourlyLayout.visibility = View.GONE
                } else {
                    binding.hourlyLayout.visibility = View.VISIBLE
                    binding.hourlyView.updateData(hourlyWeatherEntities.toList(), it)
                }
            }
        }

        val calendarEntity = weather.realtimeCalendar
        calendarEntity?.let {
            binding.calendarView.setDisplayDataInfo(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateRefreshTime() {
        if (dateFormat == null) {
            dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        // For example at 14:05 the text becomes "14:05 更新".
        binding.updateTimeTv.text = dateFormat?.format(Date()) + " 更新"
    }

    private fun showTitleLocation(bean: HomeTitleLocationBean) {
        binding.locationTv.text = bean.provider.name()
        // The icon is cleared when the provider is not visible, so an icon from an earlier
        // location does not stay.
        if (bean.provider.isVisible()) {
            val locationIcon: Drawable? =
                AppCompatResources.getDrawable(
                    BaseApp.getAppContext(),
                    R.drawable.aurora_ic_location
                )
            locationIcon?.setBounds(0, 0, locationIcon.intrinsicWidth, locationIcon.intrinsicHeight)
            binding.locationTv.setCompoundDrawablesRelative(null, null, locationIcon, null)
        } else {
            binding.locationTv.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    @SuppressLint("LogNotTimber")
    private fun fillWeatherDataDisplay(weatherInfo: DetailWeatherInfoResponse) {
        // Hides the state view completely, covering both the error and content states it showed
        // before.
        binding.stateView.visibility = View.GONE
        val results = weatherInfo.dayWeathers
        results?.let {
            dayWeatherAdapter?.updateItems(results.toList())
            // An empty list clears the strip but leaves the header from the previous selection in
            // place.
            if (it.isNotEmpty()) {
                // The first day is selected and shown by default after every load.
                dayWeatherAdapter?.updateSelectedPosition(0)
                showDayWeather(it[0])
            }
        }
    }

    /**
     * 设置当前时刻的详情
     *
     * @param realtime
     */
    private fun showRealtimeDetails(realtime: LMWeatherRealTimeEntity) {
        if (!SystemInfo.isActivityAlive(activity)) {
            return
        }
        val resources = requireActivity().resources
        // Six items are always added in this fixed order, which fills two rows of the three-column
        // grid.
        val infoItems: MutableList<InfoItem> = ArrayList()
        var title = resources.getString(R.string.precipitation_probability)
        var info = "${realtime.precipitationProbability}%"
        infoItems.add(InfoItem(title, info))

        title = resources.getString(R.string.humidity)
        info = "${realtime.humidity}%"
        infoItems.add(InfoItem(title, info))

        title = resources.getString(R.string.pressure)
        // For example 1013 gives "1013hPa".
        info = "${realtime.pressure}hPa"
        infoItems.add(InfoItem(title, info))

        // Wind is the one item whose title comes from the data, using the direction as title and
        // the class as value.
        title = realtime.windDir
        info = realtime.windClass
        infoItems.add(InfoItem(title, info))

        title = resources.getString(R.string.ultraviolet_rays)
        info = WeatherIcons.getUvLevel(realtime.ultraviolet)
        infoItems.add(InfoItem(title, info))

        title = resources.getString(R.string.visibility)
        info = DistanceFormatter.INSTANCE.format(realtime.visibility)
        infoItems.add(InfoItem(title, info))

        weatherInfoAdapter?.updateItems(infoItems)
    }

    private fun setupRecyclerViews() {
        // Logged each time the view is created, not once per fragment.
        Analytics.get(AppConstants.appContext).logEvent("event_15forecast_page_show")
        // Tints the toolbar icons and texts white.
        binding.toolbar.findViewById<ImageView>(R.id.appcompat_bar_left_icon)
            .setColorFilter(Color.WHITE)
        binding.toolbar.findViewById<ImageView>(R.id.appcompat_tool_bar_share_iv)
            .setColorFilter(Color.WHITE)
        binding.toolbar.findViewById<TextView>(R.id.appcompat_tool_bar_share_tv)
            .setTextColor(Color.WHITE)
        binding.toolbar.findViewById<TextView>(R.id.appcompat_tool_bar_title_tv)
            .setTextColor(Color.WHITE)

        SystemInfo.d(binding.locationTv, true)
        context?.let {
            dayWeatherAdapter = DayWeatherAdapter(it)
            // Nested scrolling is off on both lists, so they do not compete with the parent's
            // scrolling.
            binding.dayRecyclerView.layoutManager = LinearLayoutManager(it, RecyclerView.HORIZONTAL, false)
            binding.dayRecyclerView.adapter = dayWeatherAdapter
            binding.dayRecyclerView.isNestedScrollingEnabled = false

            weatherInfoAdapter = WeatherInfoAdapter(it)
            binding.infoRecyclerView.layoutManager = GridLayoutManager(it, 3)
            binding.infoRecyclerView.adapter = weatherInfoAdapter
            binding.infoRecyclerView.addItemDecoration(GridDividerDecoration(it))
            binding.infoRecyclerView.isNestedScrollingEnabled = false
        }
        // Added even when no adapter was created.
        binding.dayRecyclerView.addOnScrollListener(ScrollListener())
    }

    /**
     * Logs an event each time the user starts dragging the day strip, so one visit can log it
     * several times.
     */
    private class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                Analytics.get(AppConstants.appContext).logEventWithParam(
                    "event_slide_15forecast_show",
                    "location",
                    "15forecast"
                )
            }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for a new view.
        viewModel.titleLocationData.observe(viewLifecycleOwner, Observer {
            it?.let {
                showTitleLocation(it)
            }
        })
        viewModel.detailWeatherData.observe(viewLifecycleOwner, Observer {
            // Any emission ends the pull-to-refresh spinner, and a null value shows the error
            // state.
            binding.refreshLayout.finishRefresh()
            if (it == null) {
                binding.stateView.showError()
            } else {
                updateRefreshTime()
                fillWeatherDataDisplay(it)
            }

        })
    }

    private fun bindListeners() {
        dayWeatherAdapter?.setAdapterListener(object : DayWeatherCallback {
            // A tap moves the selection highlight and renders that day in the header and grid.
            override fun onDayWeather(position: Int, dayWeather: DayWeather) {
                dayWeatherAdapter?.updateSelectedPosition(position)
                showDayWeather(dayWeather)
            }
        })

        binding.airQualityLayout.setOnClickListener {
            // Throttles repeated taps. A tap that passes only logs an analytics event.
            if (!ClickUtils.isClickAllowed()) {
                return@setOnClickListener
            }
            if (!SystemInfo.isActivityAlive(activity)) {
                return@setOnClickListener
            }
            Analytics.get(AppConstants.appContext).logEventWithParam(
                "event_air_quality_click",
                "location",
                "15forecast"
            )
        }

        // Pull-to-refresh calls the view model directly and skips the network check in refresh();
        // the result comes back through the detailWeatherData observer.
        binding.refreshLayout.setOnRefreshListener {
            onRefreshStart()
            viewModel.loadBaseData()
        }

        binding.stateView.setReloadButListener {
            // The reload button repeats the network check before loading.
            refresh()
        }
    }

    private fun onRefreshStart() {
    }

    private fun setupPlaceholder() {

    }
}
