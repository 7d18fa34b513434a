/*
 * Serves weather data for a location through four fetch methods that share one pattern. Each runs
 * on the IO dispatcher under a mutex for its endpoint and builds a cache key from the request
 * arguments. If a cached response passes a content check it is returned; otherwise the API is
 * called synchronously, and a response passing the same check is cached and returned. Different
 * endpoints use separate caches and mutexes, so they can run concurrently, while calls to the same
 * endpoint run one at a time. Any throwable is printed and becomes null, so callers get null both
 * on failure and when there is no usable data.
 */
package com.zenralix.weather.data

import com.zenralix.weather.api.LMWeatherOwnApi
import com.zenralix.weather.data.cache.CacheKeyBuilder
import com.zenralix.weather.data.cache.DetailWeatherSerializer
import com.zenralix.weather.data.cache.HotCitiesScenicSerializer
import com.zenralix.weather.data.cache.IndexWeatherSerializer
import com.zenralix.weather.data.cache.ResponseCache
import com.zenralix.weather.data.cache.WeatherAlertSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import nano.Weather

/**
 * As an object, the API client, caches and mutexes are shared by every caller in the process.
 */
object DefWeatherRepo : WeatherRepo {

    private val weatherApi = LMWeatherOwnApi()
    /**
     * Each endpoint gets its own cache, built with the serializer for that endpoint's response
     * type.
     */
    private val indexCache = ResponseCache(IndexWeatherSerializer())
    private val detailCache = ResponseCache(DetailWeatherSerializer())
    private val hotCitiesCache = ResponseCache(HotCitiesScenicSerializer())
    private val alarmCache = ResponseCache(WeatherAlertSerializer())
    //mutex
    private val indexMutex = Mutex()
    /**
     * The lock is held across the cache check, the network call and the put. A second concurrent
     * caller with the same key waits and then finds the first caller's entry instead of requesting
     * again. Calls with different keys to the same endpoint also wait.
     */
    private val detailMutex = Mutex()
    private val hotCitiesMutex = Mutex()
    private val alarmMutex = Mutex()

    /**
     * 热门城市/景点
     */
    override suspend fun fetchHotCitiesScenic(
        lon: Double,
        lat: Double
    ): Weather.LMHotCitiesScenicResponseEntity? {
        return withContext(Dispatchers.IO) {
            // return@withLock leaves only this lambda, and its value becomes the result of
            // withContext and of the method.
            hotCitiesMutex.withLock {
                try {
                    // Province, city and district are fixed to empty strings, so this key varies
                    // only with lon and lat.
                    val key = CacheKeyBuilder.build(
                        lon,
                        lat,
                        keyPrefix = "city_",
                        province = "",
                        city = "",
                        district = ""
                    )
                    // A cached entry whose hotCities is null or empty counts as a miss and is
                    // fetched again.
                    hotCitiesCache.get(key)?.let {
                        val hotCities = it.hotCities
                        if (hotCities?.isNotEmpty() == true) {
                            return@withLock it
                        }
                    }

                    // execute() blocks this IO thread while the mutex is held, so a slow request
                    // delays every other caller of this endpoint.
                    val response = weatherApi.requestHotCitiesScenic(lon, lat).execute()
                    if (response == null) {
                        return@withLock null
                    }
                    val hotCities = response.hotCities
                    // Empty results are returned as null and not cached, so the next call tries
                    // the network again.
                    if (hotCities == null || hotCities.isEmpty()) {
                        return@withLock null
                    }
                    hotCitiesCache.put(key, response)
                    response
                } catch (e: Throwable) {
                    // Network, parsing and cache errors all end here, and the caller only sees
                    // null.
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * 请求生活指数接口
     */
    override suspend fun fetchIndexWeatherInfo(
        lon: Double,
        lat: Double,
        areaCode: String?,
        idCode: String?,
        dateNum: Int,
        hourNum: Int,
        provinceName: String?,
        cityName: String?,
        countyName: String?
    ): Weather.IndexWeatherInfoResponse? {
        return withContext(Dispatchers.IO) {
            indexMutex.withLock {
                try {
                    // All nine inputs go into the key, so for example changing hourNum from 24 to
                    // 48 creates a separate cache entry.
                    val key = CacheKeyBuilder.build(lon, lat, areaCode, idCode, dateNum, hourNum, keyPrefix = "index_",
                    provinceName, cityName, countyName  )
                    indexCache.get(key)?.let {
                        // For this endpoint, a response counts as usable when weatherInfo is
                        // non-null.
                        if (it.weatherInfo != null) {
                            return@withLock it
                        }
                    }
                    val response = weatherApi.requestIndexWeatherInfo(
                        lon,
                        lat,
                        areaCode,
                        idCode,
                        dateNum,
                        hourNum,
                        provinceName,
                        cityName,
                        countyName
                    ).execute()
                    if (response == null) {
                        return@withLock null
                    }
                    if (response.weatherInfo == null) {
                        return@withLock null
                    }
                    indexCache.put(key, response)
                    response
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * 请求详情接口
     */
    override suspend fun fetchDetailWeatherInfo(
        lon: Double,
        lat: Double,
        areaCode: String?,
        idCode: String?,
        dateNum: Int,
        hourNum: Int,
        provinceName: String?,
        cityName: String?,
        countyName: String?
    ): Weather.DetailWeatherInfoResponse? {
        return withContext(Dispatchers.IO) {
            detailMutex.withLock {
                try {
                    val key = CacheKeyBuilder.build(lon, lat, areaCode, idCode, dateNum, hourNum, keyPrefix = "detail_",
                        provinceName, cityName, countyName)
                    detailCache.get(key)?.let {
                        val dayWeathers = it.dayWeathers
                        // Detail responses count as usable only when they have at least one day in
                        // dayWeathers.
                        if (dayWeathers?.isNotEmpty() == true) {
                            return@withLock it
                        }
                    }

                    val response = weatherApi.requestDetailWeatherInfo(
                        lon,
                        lat,
                        areaCode,
                        idCode,
                        dateNum,
                        hourNum,
                        provinceName,
                        cityName,
                        countyName
                    ).execute()
                    if (response == null) {
                        return@withLock null
                    }
                    val dayWeathers = response.dayWeathers
                    if (dayWeathers == null || dayWeathers.isEmpty()) {
                        return@withLock null
                    }
                    detailCache.put(key, response)
                    response
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * 请求预警接口数据
     */
    suspend fun weatherAlarm(
        lon: Double,
        lat: Double,
        areaCode: String?,
        idCode: String?,
        provinceName: String?,
        cityName: String?,
        countyName: String?
    ): Weather.LMWeatherAlertResponse? {
        // The method has no override modifier, so it is not part of WeatherRepo and callers reach
        // it through DefWeatherRepo directly.
        return withContext(Dispatchers.IO) {
            alarmMutex.withLock {
                try {
                    val key = CacheKeyBuilder.build(lon, lat, areaCode, idCode, keyPrefix = "alarm_",
                        province = provinceName, city = cityName, district = countyName)
                    // Unlike the other endpoints, any cached alert response is returned with no
                    // content check.
                    alarmCache.get(key)?.let {
                        return@withLock it
                    }

                    val response = weatherApi.requestWeatherAlert(
                        lon,
                        lat,
                        areaCode,
                        idCode,
                        provinceName,
                        cityName,
                        countyName
                    ).execute()
                    if (response == null) {
                        return@withLock null
                    }
                    // Any non-null response is cached, including one that carries no alerts, so
                    // later calls with this key are served from cache.
                    alarmCache.put(key, response)
                    response
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

}
