/*
 * Declares the suspend fetches for hot cities, index and detail weather. Index defaults to 1 day
 * and detail to 15 days, both with 24 hours.
 */
package com.zenralix.weather.data

import nano.Weather

/** The weather data the screens read, by place; each fetch yields null when nothing came back. */
interface WeatherRepo {

    /**
     * Takes coordinates only, with no area codes or names.
     */
    suspend fun fetchHotCitiesScenic(lon: Double, lat: Double): Weather.LMHotCitiesScenicResponseEntity?

    suspend fun fetchIndexWeatherInfo(
        lon: Double, lat: Double, areaCode: String?, idCode: String?, dateNum: Int = 1, hourNum: Int = 24,
        province: String?, city: String?, district: String?
    ): Weather.IndexWeatherInfoResponse?

    suspend fun fetchDetailWeatherInfo(
        lon: Double, lat: Double, areaCode: String?, idCode: String?, dateNum: Int = 15, hourNum: Int = 24,
        province: String?, city: String?, district: String?
    ): Weather.DetailWeatherInfoResponse?
}
