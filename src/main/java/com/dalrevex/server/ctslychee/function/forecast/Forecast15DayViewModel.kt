/*
 * Loads the saved location and its detailed weather, and exposes both as read-only LiveData backed
 * by private mutable fields. loadBaseData runs on the IO dispatcher. It picks the title at the
 * stored position, posts it to titleLocation, fetches that location's detail weather, and then
 * sets the result on the main thread. When no titles exist, only a null weather value is posted
 * and the location data keeps its previous value.
 */
package com.dalrevex.server.ctslychee.function.forecast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import viewmodel.AdSetUpViewModel
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.zenralix.weather.data.ext.weatherRepo
import com.meet.module_base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nano.Weather

class Forecast15DayViewModel : AdSetUpViewModel() {
    /**
     * These getters read the backing fields on every access, so it does not matter that the fields
     * are declared further down.
     */
    val titleLocationData: LiveData<HomeTitleLocationBean>
        get() = titleLocation
    val detailWeatherData: LiveData<Weather.DetailWeatherInfoResponse>
        get() = detailWeather
    private var titleLocation = MutableLiveData<HomeTitleLocationBean>()
    private val detailWeather = MutableLiveData<Weather.DetailWeatherInfoResponse>()

    fun loadBaseData() {
        viewModelScope.launch(Dispatchers.IO) {
            val allTitles = WeatherUtil.getAllTitles()
            if (allTitles.isEmpty()) {
                // Observers of detailWeatherData must accept null, since this is the value they
                // get when there is no location.
                detailWeather.postValue(null)
            } else {
                // Fall back to the first title when the stored position is out of range
                (WeatherUtil.getCurrentPosition()
                    .takeIf { it in allTitles.indices } ?: 0)
                    .let {
                        val homeTitleLocationBean = allTitles[it]
                        // The location is posted before the fetch, so the title can update before
                        // the weather arrives.
                        titleLocation.postValue(homeTitleLocationBean)
                        val weather = BaseApp.getApp().weatherRepo().fetchDetailWeatherInfo(
                            homeTitleLocationBean.lon,
                            homeTitleLocationBean.lat,
                            homeTitleLocationBean.areaCode,
                            homeTitleLocationBean.idCode,
                            province = homeTitleLocationBean.province,
                            city = homeTitleLocationBean.city,
                            district = homeTitleLocationBean.district
                        )
                        // The value is set synchronously on the main thread rather than posted.
                        withContext(Dispatchers.Main){
                            detailWeather.value=weather
                        }

                    }
            }
        }
    }

}
