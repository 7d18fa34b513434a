/*
 * Loads the weather for the selected saved location and reports whether a current location exists.
 * loadBaseData picks a location from WeatherUtil's title list, fetches its detailed weather
 * through the app's WeatherRepo and publishes it through weatherInfo. loadExistsLocationInfo
 * publishes a yes/no flag in locationExistsLiveData. Both run in viewModelScope, so their work is
 * cancelled when the view model is cleared.
 */
package com.dalrevex.server.ctslychee.function.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.zenralix.weather.data.WeatherRepo
import com.zenralix.weather.data.ext.weatherRepo
import com.meet.module_base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nano.Weather.DetailWeatherInfoResponse
import viewmodel.AdSetUpViewModel

class NewsViewModel : AdSetUpViewModel() {
    private var locationLiveData = MutableLiveData<HomeTitleLocationBean>()
    /**
     * Holds null when there are no saved locations or when the fetch returns null, so observers of
     * weatherInfo must handle null.
     */
    private val weatherLiveData = MutableLiveData<DetailWeatherInfoResponse>()
    val locationExistsLiveData = MutableLiveData<Boolean>()

    val weatherInfo: LiveData<DetailWeatherInfoResponse>
        get() = weatherLiveData

    fun loadBaseData(){
        viewModelScope.launch {
            //当前ID
            var currentPos = WeatherUtil.getCurrentPosition()
            // A negative position is treated as the first entry.
            if (currentPos<0)currentPos=0
            //列表
            val locationList = WeatherUtil.getAllTitles()
            // With no saved locations, null is posted so observers can clear their display, and
            // the fetch is skipped; indexing an empty list would throw.
            if (WeatherUtil.getAllTitles().isEmpty()){
                weatherLiveData.postValue(null)
                return@launch
            }
            // The index is capped at the last entry: position 5 with 3 entries picks index 2.
            val locationBean = locationList[currentPos.coerceAtMost(locationList.size - 1)]
            locationLiveData.postValue(locationBean)

            val weatherRepo: WeatherRepo = BaseApp.getApp().weatherRepo()
            // The two integer parameters after idCode keep their default values
            val detailWeatherInfoResponse: DetailWeatherInfoResponse? = weatherRepo.fetchDetailWeatherInfo(
                locationBean.lon,
                locationBean.lat,
                locationBean.areaCode,
                locationBean.idCode,
                province = locationBean.province,
                city = locationBean.city,
                district = locationBean.district,
            )

            withContext(Dispatchers.Main){
                // The response, which may be null, is set on the main thread.
                weatherLiveData.value = detailWeatherInfoResponse
            }
        }
    }

    fun loadExistsLocationInfo(){
        viewModelScope.launch {
            val locationBean = WeatherUtil.getCurrentLocationInfo()
            // True only when WeatherUtil returns a non-null current location.
            locationExistsLiveData.postValue(locationBean!=null)
        }
    }
}
