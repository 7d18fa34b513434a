/*
 * Shows a weather detail page for the saved location: a horizontal strip of days, the selected
 * day's current figures, an hourly view, a grid of details, live suggestions and a native ad slot.
 * onCreate inflates the binding, then initUi creates adapters, registers LiveData observers and
 * attaches listeners, and only then checkCityAdded either opens the city picker or asks the view
 * model to load data. Each weather response reaches the weather observer, which fills the day
 * strip and binds the first day. Tapping a day rebinds the header, detail grid and suggestions
 * from that DayWeather and keeps it in dayWeather. A tapped suggestion builds its share dialog
 * text from that field.
 */
package com.dalrevex.server.ctslychee.function.details

import app.adapter.DayWeatherListener
import app.adapter.InfoAdapter
import app.adapter.LiveSuggestionAdapter
import app.adapter.LiveSuggestionListener
import app.adapter.WeatherDayAdapter
import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean
import com.dalrevex.server.ctslychee.function.ads.AdLifecycleCallbacks
import com.dalrevex.server.ctslychee.function.ads.AdNativeLifecycleLoader
import com.dalrevex.server.ctslychee.function.ads.defaultAdConfig
import com.dalrevex.server.ctslychee.function.city.ChooseCityActivity
import com.dalrevex.server.ctslychee.function.util.DistanceFormatter
import com.dalrevex.server.ctslychee.function.util.WeatherIcons
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.zenralix.matrix.SystemInfo
import com.meet.module_base.BaseApp
import core.AppConstants
import app.databinding.ActivityWeatherDetailsBinding
import grid.decoration.GridDividerDecoration
import app.dialog.WeatherDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.InfoItem
import nano.Weather.DayWeather
import nano.Weather.DetailWeatherInfoResponse
import nano.Weather.LMLiveSuggestionEntity
import nano.Weather.LMWeatherRealTimeEntity
import com.dalrevex.server.ctslychee.function.matting.NetworkUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeatherDetailsActivity : AppCompatActivity() {
    /**
     * The adapters are created in setupViews and set back to null in onDetachedFromWindow; every
     * use goes through ?. so calls made after that do nothing.
     */
    private var dayAdapter: WeatherDayAdapter? = null
    private var infoAdapter: InfoAdapter? = null
    private var suggestionAdapter: LiveSuggestionAdapter? = null
    /**
     * Built on first use by updateRefreshTime and cleared on detach, so it is rebuilt the next
     * time a response arrives.
     */
    private var timeFormat: DateFormat? = null
    /**
     * The day currently shown, stored even when null; showSharePanel reads it to fill the dialog's
     * weather text.
     */
    private var dayWeather: DayWeather? = null
    private var adLoader: AdNativeLifecycleLoader? = null
    /**
     * Built on the first suggestion tap and reused for later taps.
     */
    private var sharePanel: WeatherDialog? = null
    private val viewModel: WeatherDetailsViewModel by viewModels()
    /**
     * First accessed by setContentView in onCreate, which must run before any other view access.
     */
    private val binding: ActivityWeatherDetailsBinding by lazy {
        ActivityWeatherDetailsBinding.inflate(layoutInflater)
    }
    /**
     * Passed when launching ChooseCityActivity; onActivityResult acts on the result code.
     */
    private val requestCode = 10

    private fun openCityPicker() {
        startActivityForResult(Intent(this, ChooseCityActivity::class.java), requestCode)
    }

    /**
     * Besides logging a page-show event, this tints the title bar icons and texts white. The day
     * strip scrolls horizontally, while the info and suggestion lists use three-column grids.
     * Nested scrolling is off on all three lists so that vertical scrolling stays with the page's
     * scroll view.
     */
    private fun setupViews() {
        Analytics.of(AppConstants.context).logEvent("event_weather_detail_page_show")
        binding.titleBar.findViewById<ImageView>(R.id.appcompat_bar_left_icon).setColorFilter(Color.WHITE)
        binding.titleBar.findViewById<ImageView>(R.id.appcompat_tool_bar_share_iv).setColorFilter(Color.WHITE)
        binding.titleBar.findViewById<TextView>(R.id.appcompat_tool_bar_share_tv).setTextColor(Color.WHITE)
        binding.titleBar.findViewById<TextView>(R.id.appcompat_tool_bar_title_tv).setTextColor(Color.WHITE)
        dayAdapter = WeatherDayAdapter(this)
        binding.dayList.adapter = dayAdapter
        binding.dayList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.dayList.isNestedScrollingEnabled = false
        infoAdapter = InfoAdapter(this)
        binding.infoList.layoutManager = GridLayoutManager(this, 3)
        binding.infoList.adapter = infoAdapter
        binding.infoList.addItemDecoration(GridDividerDecoration(this))
        binding.infoList.isNestedScrollingEnabled = false
        suggestionAdapter = LiveSuggestionAdapter(this)
        binding.suggestionList.adapter = suggestionAdapter
        binding.suggestionList.layoutManager = GridLayoutManager(this, 3)
        binding.suggestionList.isNestedScrollingEnabled = false
        binding.hourlyView.setLogLocation("weather_details")
    }

    private fun observeViewModel() {
        // A null location leaves the city title as it was.
        viewModel.getLocationData().observe(this) { bean ->
            if (bean != null) {
                bean.bindLocationTitle()
            }
        }
        viewModel.getWeatherData().observe(this) { response ->
            binding.refreshLayout.finishRefresh()
            if (response == null) {
                binding.stateView.showError()
                return@observe
            }
            // The day list is bound first, then the time stamp is set, and only then is the state
            // view hidden, so the page is never uncovered empty after a good response.
            bindDayList(response)
            updateRefreshTime()
            binding.stateView.visibility = View.GONE
        }
    }

    /**
     * Must run after setupViews, because dayAdapter and suggestionAdapter are null before it and
     * the ?. calls would silently attach nothing.
     */
    private fun setupListeners() {
        dayAdapter?.setListener(object : DayWeatherListener {
            override fun onDayWeather(position: Int, itemData: DayWeather) {
                // The highlight moves before the page is rebound, so the strip and the content
                // stay in step.
                dayAdapter?.setSelectedPosition(position)
                bindDayWeather(itemData)
            }
        })
        binding.backButton.setOnClickListener { onBackPressed() }
        // A pull reloads both the ad and the weather; the weather observer then ends the refresh
        // animation.
        binding.refreshLayout.setOnRefreshListener {
            refreshNativeAd()
            viewModel.loadBaseData()
        }
        binding.cityName.setOnClickListener { openCityPicker() }
        suggestionAdapter?.setListener(object : LiveSuggestionListener {
            override fun onLiveSuggestion(position: Int, dataInfo: LMLiveSuggestionEntity) {
                dataInfo.showSharePanel()
            }
        })
        // Goes through the network check again, so an offline retry shows the error state once
        // more.
        binding.stateView.setReloadButListener { loadWeatherByLocation() }
        binding.dayList.addOnScrollListener(ScrollListener())
    }

    /**
     * Child 0 of adContainer is left in place and index 1 holds the ad view. For example, with a
     * header and an ad (childCount 2) the old ad is removed before the new one is added, so at
     * most one ad is shown. cleanAdView hides the container in every case, but it removes the view
     * and hides the title only when an ad was added. The last three callbacks all run cleanAdView.
     */
    private fun initNativeAd(pageName: String): AdNativeLifecycleLoader {
        val cleanAdView = {
            binding.adContainer.visibility = View.GONE
            if (binding.adContainer.childCount > 1) {
                binding.adContainer.removeViewAt(1)
                binding.adTitle.visibility = View.GONE
            }
        }
        val loader = AdNativeLifecycleLoader(
            pageName,
            this,
            AdLifecycleCallbacks(
                { ads ->
                    val view = ads?.get()?.getAdsView()
                    if (view != null) {
                        // Replace a previously shown ad view
                        if (binding.adContainer.childCount > 1) {
                            binding.adContainer.removeViewAt(1)
                        }
                        binding.adContainer.addView(view)
                        binding.adTitle.visibility = View.VISIBLE
                        binding.adContainer.visibility = View.VISIBLE
                    }
                },
                { cleanAdView() },
                { cleanAdView() },
                { cleanAdView() }
            ),
            defaultAdConfig()
        )
        // Lets the loader receive this activity's lifecycle events.
        lifecycle.addObserver(loader)
        return loader
    }

    /**
     * The order matters: views and adapters first, then observers, then listeners that need those
     * adapters, and the ad last.
     */
    private fun initUi() {
        setupViews()
        observeViewModel()
        setupListeners()
        loadNativeAd()
    }

    /**
     * When offline, the view model is not called and the error state is shown. When online, the
     * content state is shown at once and the result arrives later through the weather observer.
     */
    private fun loadWeatherByLocation() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            binding.stateView.showError()
            return
        }
        viewModel.loadBaseData()
        binding.stateView.showContent()
    }

    /**
     * Called once from initUi; refreshNativeAd reuses the stored loader rather than building a new
     * one.
     */
    private fun loadNativeAd() {
        val loader = initNativeAd("local_weather_native_express")
        adLoader = loader
        adLoader?.startLoad()
    }

    @SuppressLint("SetTextI18n")
    private fun bindDayWeather(weather: DayWeather?) {
        if (!SystemInfo.isActivityAlive(this)) {
            return
        }
        dayWeather = weather
        if (weather == null) {
            return
        }
        val realtime = weather.realtimeWeather
        if (realtime != null) {
            val style = WeatherIcons.getWeatherStyle(realtime.code, realtime.sunrise, realtime.sunset, realtime.publishTime)
            binding.weatherIcon.setImageResource(style.iconRes)
            binding.header.setBackgroundResource(style.background.resId)
            // For min 18 and max 26 this shows "18-26°".
            binding.temperature.text = "${realtime.minTemperature}-${realtime.maxTemperature}\u00b0"
            binding.weatherText.text = realtime.weatherText
            binding.airQuality.text = "\u7a7a\u6c14${realtime.airQuality}"
            // When no style matches, the text is set to null and the view shows nothing.
            binding.aqiLevel.text = WeatherIcons.getAirQualityStyle(realtime.aqi)?.text
            bindDetailInfo(realtime)
            val hourly = weather.hourisWeather
            if (hourly != null) {
                if (hourly.isEmpty()) {
                    binding.hourlyView.visibility = View.GONE
                } else {
                    binding.hourlyView.visibility = View.VISIBLE
                    binding.hourlyView.updateData(hourly.toList(), realtime)
                }
            }
        }
        val suggestions = weather.daySuggestions
        if (suggestions != null && suggestions.isNotEmpty()) {
            binding.suggestionTitle.visibility = View.VISIBLE
            binding.suggestionLine.visibility = View.VISIBLE
            binding.suggestionList.visibility = View.VISIBLE
            suggestionAdapter?.setSuggestions(suggestions)
        } else {
            binding.suggestionTitle.visibility = View.GONE
            binding.suggestionLine.visibility = View.GONE
            binding.suggestionList.visibility = View.GONE
        }
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Builds six tiles, which fill the three-column grid in two rows; for example humidity 65
     * becomes "65%" and pressure 1013 becomes "1013hPa". Each call replaces the adapter's whole
     * list.
     */
    private fun bindDetailInfo(realtime: LMWeatherRealTimeEntity) {
        if (!SystemInfo.isActivityAlive(this)) {
            return
        }
        val list = ArrayList<InfoItem>()
        list.add(InfoItem(resources.getString(R.string.precipitation_probability), "${realtime.precipitationProbability}%"))
        list.add(InfoItem(resources.getString(R.string.humidity), "${realtime.humidity}%"))
        list.add(InfoItem(resources.getString(R.string.pressure), "${realtime.pressure}hPa"))
        list.add(InfoItem("\u65e5\u51fa\u65e5\u843d", "${realtime.sunrise}/${realtime.sunset}"))
        list.add(InfoItem(resources.getString(R.string.ultraviolet_rays), WeatherIcons.getUvLevel(realtime.ultraviolet)))
        list.add(InfoItem(resources.getString(R.string.visibility), DistanceFormatter.INSTANCE.format(realtime.visibility)))
        infoAdapter?.setItems(list)
    }

    @SuppressLint("LogNotTimber")
    private fun bindDayList(response: DetailWeatherInfoResponse) {
        val days = response.dayWeathers
        if (days != null) {
            dayAdapter?.setDays(days.toList())
            if (days.isNotEmpty()) {
                dayAdapter?.setSelectedPosition(0)
                bindDayWeather(days[0])
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateRefreshTime() {
        if (timeFormat == null) {
            timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        binding.updateTime.text = "${timeFormat?.format(Date())} \u66f4\u65b0"
    }

    /**
     * Does nothing if loadNativeAd has not stored a loader yet.
     */
    private fun refreshNativeAd() {
        adLoader?.startLoad()
    }

    /**
     * Uses an extension so that provider resolves on the bean. setCompoundDrawablesRelative uses
     * the drawable's own bounds, so the explicit setBounds is what gives the marker its intrinsic
     * size.
     */
    private fun HomeTitleLocationBean.bindLocationTitle() {
        binding.cityName.text = provider.name()
        if (provider.isVisible()) {
            val drawable = AppCompatResources.getDrawable(BaseApp.t(), R.drawable.ic_location_mark)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.cityName.setCompoundDrawablesRelative(null, null, drawable, null)
        } else {
            binding.cityName.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    /**
     * Lets the content draw under the status bar and makes the bar transparent, so the header
     * background shows behind it.
     */
    private fun setTransparentStatusBar(activity: Activity?) {
        if (activity != null && activity.window != null) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * The title joins name and brief with a full-width colon. The city name comes from the
     * location LiveData's current value and is null until a location arrives. With realtime
     * "Sunny", 18 and 26 the weather text is "Sunny 18-26°". The detail text is the suggestion's
     * own details.
     */
    private fun LMLiveSuggestionEntity.showSharePanel() {
        val title = "$name\uff1a$brief"
        val cityName = viewModel.getLocationData().value?.provider?.name()
        val current = dayWeather
        val weatherText: String
        val detailText: String
        // With no day bound, the dialog gets empty weather and detail text; a day without realtime
        // weather gets empty weather text.
        if (current != null) {
            val realtime = current.realtimeWeather
            weatherText = if (realtime != null) "${realtime.weatherText} ${realtime.minTemperature}-${realtime.maxTemperature}\u00b0" else ""
            detailText = details
        } else {
            weatherText = ""
            detailText = ""
        }
        // The dialog is created once and receives new content on every tap.
        if (sharePanel == null) {
            sharePanel = WeatherDialog(this@WeatherDetailsActivity)
        }
        sharePanel?.updateWeather(title, cityName, weatherText, detailText, WeatherIcons.getSuggestionIconRes(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK closes the page while no city is saved.
        if (resultCode == RESULT_OK) {
            // A confirmed pick reloads through the network check.
            loadWeatherByLocation()
        } else if (WeatherUtil.getCityList().isEmpty()) {
            // No city was chosen, nothing to show
            finish()
        }
    }

    /**
     * Content is set before the status bar and views are touched. checkCityAdded runs last so that
     * observers and listeners exist before any data can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTransparentStatusBar(this)
        initUi()
        checkCityAdded()
    }

    /**
     * Empties the suggestion and day adapters and drops all cached references, so later callbacks
     * through ?. become no-ops.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        suggestionAdapter?.clear()
        dayAdapter?.clear()
        dayAdapter = null
        infoAdapter = null
        suggestionAdapter = null
        timeFormat = null
        dayWeather = null
    }

    private fun checkCityAdded() {
        // Reads the saved cities on the IO dispatcher, then switches to Main, because opening the
        // picker and updating views must happen on the UI thread. lifecycleScope cancels the work
        // if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val cityList = WeatherUtil.getCityList()
            withContext(Dispatchers.Main) {
                // Without any saved city the user has to pick one first
                if (cityList.isEmpty()) {
                    openCityPicker()
                } else {
                    loadWeatherByLocation()
                }
            }
        }
    }

    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    companion object {
        /**
         * Logs a click event before launching. With FLAG_ACTIVITY_CLEAR_TOP, if an instance of
         * this page is already in the task, every activity above it is finished instead of a
         * second page being stacked on top.
         */
        fun start(cxt: Context) {
            Analytics.of(cxt).logEvent("event_local_weather_click")
            val intent = Intent(cxt, WeatherDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            cxt.startActivity(intent)
        }
    }
}
