/*
 * Joins a request's arguments into one string key.
 */
package com.zenralix.weather.data.cache

/** The cache key of one request: the prefix names the endpoint, the rest every argument. */
object CacheKeyBuilder {
    /**
     * Nulls become empty text, so null and "" give the same key. For example, prefix "detail" with
     * lon 1.5, lat 2.0 and the defaults gives "detail1.5_2.0___0_0___".
     */
    fun build(
        lon: Double,
        lat: Double,
        areaCode: String? = null,
        idCode: String? = null,
        dateNum: Int = 0,
        hourNum: Int = 0,
        keyPrefix: String,
        province: String?,
        city: String?,
        district: String?
    ): String = listOf(lon, lat, areaCode, idCode, dateNum, hourNum, province, city, district)
        .joinToString("_", prefix = keyPrefix) { it?.toString().orEmpty() }
}
