/*
 * Builds blocking weather requests against one HTTP server. Each public method packs its place and
 * span arguments into an ordered query map and passes it, with an endpoint path and the matching
 * protobuf parser, to call, which only wraps the work in a WeatherCall. Nothing goes over the
 * network until execute runs on the caller's thread. At that point the base address is read
 * afresh, the query is attached, and the body is parsed. All calls share one client.
 */
package com.zenralix.weather.api

import nano.Weather
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Client of the app's weather server: each request is a GET whose query carries the place and the
 * span, and whose body answers with one protobuf-nano message. The server's address is the
 * setting `weather.server.url` (a system property), by default this machine.
 */
class LMWeatherOwnApi {

    /** One prepared request; [execute] blocks and yields the message, or null on an empty body. */
    fun interface WeatherCall<T> {
        @Throws(IOException::class)
        fun execute(): T?
    }

    /**
     * The 15-second call timeout bounds the whole exchange, from connecting through reading the
     * body; past it execute throws an IOException.
     */
    private val client = OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build()

    /**
     * Sends only lon and lat, because the other place fields are null and are dropped from the
     * query.
     */
    fun requestHotCitiesScenic(lon: Double, lat: Double): WeatherCall<Weather.LMHotCitiesScenicResponseEntity> =
        call("hotcities", place(lon, lat, null, null, null, null, null), Weather.LMHotCitiesScenicResponseEntity::parseFrom)

    fun requestIndexWeatherInfo(
        lon: Double, lat: Double, areaCode: String?, idCode: String?, dateNum: Int, hourNum: Int,
        provinceName: String?, cityName: String?, countyName: String?
    ): WeatherCall<Weather.IndexWeatherInfoResponse> =
        call("index", place(lon, lat, areaCode, idCode, provinceName, cityName, countyName) + span(dateNum, hourNum),
            Weather.IndexWeatherInfoResponse::parseFrom)

    fun requestDetailWeatherInfo(
        lon: Double, lat: Double, areaCode: String?, idCode: String?, dateNum: Int, hourNum: Int,
        provinceName: String?, cityName: String?, countyName: String?
    ): WeatherCall<Weather.DetailWeatherInfoResponse> =
        call("detail", place(lon, lat, areaCode, idCode, provinceName, cityName, countyName) + span(dateNum, hourNum),
            Weather.DetailWeatherInfoResponse::parseFrom)

    fun requestWeatherAlert(
        lon: Double, lat: Double, areaCode: String?, idCode: String?,
        provinceName: String?, cityName: String?, countyName: String?
    ): WeatherCall<Weather.LMWeatherAlertResponse> =
        call("alert", place(lon, lat, areaCode, idCode, provinceName, cityName, countyName), Weather.LMWeatherAlertResponse::parseFrom)

    /**
     * Doubles go in through Kotlin's toString, so 116.4 becomes "116.4"; mapOf keeps this order,
     * and so does the plus with span.
     */
    private fun place(
        lon: Double, lat: Double, areaCode: String?, idCode: String?,
        province: String?, city: String?, county: String?
    ): Map<String, String?> = mapOf(
        "lon" to lon.toString(), "lat" to lat.toString(), "areaCode" to areaCode, "idCode" to idCode,
        "province" to province, "city" to city, "county" to county
    )

    private fun span(dateNum: Int, hourNum: Int) = mapOf("dateNum" to dateNum.toString(), "hourNum" to hourNum.toString())

    private fun <T> call(path: String, query: Map<String, String?>, parse: (ByteArray) -> T): WeatherCall<T> =
        WeatherCall {
            val url = "${serverUrl()}/weather/$path".toHttpUrl().newBuilder()
            // Null and empty values are left out, so an empty areaCode sends no areaCode parameter
            // at all.
            query.forEach { (name, value) -> if (!value.isNullOrEmpty()) url.addQueryParameter(name, value) }
            // use closes the response on every path, including the throw for a failed status.
            client.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("weather server: HTTP ${response.code}")
                val bytes = response.body?.bytes()
                // An empty or absent body yields null instead of reaching the parser.
                if (bytes == null || bytes.isEmpty()) null else parse(bytes)
            }
        }

    companion object {
        const val SERVER_URL_SETTING = "weather.server.url"

        fun serverUrl(): String = System.getProperty(SERVER_URL_SETTING, "http://127.0.0.1:8790").trimEnd('/')
    }
}
