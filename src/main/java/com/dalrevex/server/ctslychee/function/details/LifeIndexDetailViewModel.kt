/*
 * Picks the saved location at the stored position, publishes it, then fetches its detailed weather
 * and assigns the result on the main thread. Only that final assignment changes threads, so the
 * caller's dispatcher decides where the lookup and fetch run.
 */
package com.dalrevex.server.ctslychee.function.details

import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.zenralix.weather.data.ext.weatherRepo
import com.meet.module_base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WeatherDetailViewModel.loadBaseData() {
    val allTitles = WeatherUtil.getAllTitles()
    // With no saved locations nothing is posted, and both holders keep their earlier values.
    if (allTitles.isEmpty()) {
        return
    }
    // Falls back to the first location when the stored position is out of range
    val currentPosition = WeatherUtil.getCurrentPosition().let {
        if (it < 0) {
            0
        } else {
            it
        }
    }.let {
        if (it < allTitles.size) {
            it
        } else {
            0
        }
    }

    val bean = allTitles[currentPosition]

    WeatherDetailViewModel.getLocationLiveData(this).postValue(bean)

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
        // The label is needed because the plain this inside withContext is the coroutine scope.
        WeatherDetailViewModel.getWeatherLiveData(this@loadBaseData).value = resultInfo
    }
}
