/*
 * A view model that exposes the selected location and its detailed weather as read-only LiveData,
 * backed by private mutable holders. loadBaseData runs in viewModelScope on the IO dispatcher. It
 * reads the saved locations and the stored position, turns that position into a valid index and
 * posts the location. It then fetches detailed weather for that location and sets the result on
 * the main thread.
 */
package com.dalrevex.server.ctslychee.function.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.zenralix.weather.data.ext.weatherRepo
import com.meet.module_base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nano.Weather.DetailWeatherInfoResponse
import viewmodel.AdSetUpViewModel

class WeatherDetailsViewModel : AdSetUpViewModel() {

    private var locationData = MutableLiveData<HomeTitleLocationBean>()

    /**
     * Observers get a read-only view, so only loadBaseData writes the location.
     */
    fun getLocationData(): LiveData<HomeTitleLocationBean> {
        return locationData
    }

    private val weatherData = MutableLiveData<DetailWeatherInfoResponse>()
    fun getWeatherData(): LiveData<DetailWeatherInfoResponse> {
        return weatherData
    }

    fun loadBaseData() {
        viewModelScope.launch(Dispatchers.IO) {
            val allTitles = WeatherUtil.getAllTitles()
            if (allTitles.isEmpty()) {
                return@launch
            }
            // Falls back to the first location when the stored position is out of range
            val currentPosition = WeatherUtil.getCurrentPosition().let {
                if (it < 0) {
                    0
                } else {
                    it
                }
            }.let {
                // For example, with 3 saved locations a stored position of 5 becomes 0, while 2
                // stays 2.
                if (it < allTitles.size) {
                    it
                } else {
                    0
                }
            }

            val bean = allTitles[currentPosition]

            // postValue is used because this runs on an IO thread, where setting value directly
            // would throw.
            locationData.postValue(bean)

            val application = BaseApp.getApp()
            val resultInfo = application.weatherRepo().fetchDetailWeatherInfo(
                bean.lon,
                bean.lat,
                bean.areaCode,
                bean.idCode,
                province = bean.province,
                city = bean.city,
                district = bean.district
            )
            withContext(Dispatchers.Main) {
                weatherData.value = resultInfo
            }
        }

    }
}
