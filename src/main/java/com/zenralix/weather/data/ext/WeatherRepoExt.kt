/*
 * Gives any context the shared weather repository, and reads each forecast day's calendar for the
 * selected saved place.
 */
package com.zenralix.weather.data.ext

import android.content.Context
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import com.zenralix.weather.data.DefWeatherRepo
import com.zenralix.weather.data.WeatherRepo
import nano.Weather

/**
 * The context is unused; every caller gets the same DefWeatherRepo.
 */
fun Context.weatherRepo(): WeatherRepo = DefWeatherRepo

/** The almanac of each forecast day of the current place, or null without a place or an answer. */
suspend fun WeatherRepo.getCalendarEntities(): Array<Weather.LMLiveCalendarEntity>? {
    val titles = WeatherUtil.getAllTitles()
    if (titles.isEmpty()) return null
    // An out-of-range position falls back to the first place: position 5 with 3 places reads index
    // 0.
    val bean = titles[WeatherUtil.getCurrentPosition().takeIf { it in titles.indices } ?: 0]
    val response = fetchDetailWeatherInfo(
        bean.lon, bean.lat, bean.areaCode, bean.idCode,
        province = bean.province, city = bean.city, district = bean.district
    ) ?: return null
    // Days without a calendar are dropped, so the array can be shorter than the forecast.
    return response.dayWeathers.mapNotNull { it.realtimeCalendar }.toTypedArray()
}
