/*
 * Holds a full administrative record for a place, with names and codes for province, city and
 * district plus an area code and coordinates, and passes it between components as a Parcelable.
 * writeToParcel and createFromParcel use the same order: eight strings, then longitude, then
 * latitude.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

data class WeatherCityAllInfoBean(
    var areaCode: String,
    val code: String,
    var province: String,
    val provinceCode: String,
    val city: String,
    val cityCode: String,
    val district: String,
    val districtCode: String,
    var lon: Double,
    var lat: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(areaCode)
        dest.writeString(code)
        dest.writeString(province)
        dest.writeString(provinceCode)
        dest.writeString(city)
        dest.writeString(cityCode)
        dest.writeString(district)
        dest.writeString(districtCode)
        // Coordinates go last, longitude before latitude, matching the read order in CREATOR.
        dest.writeDouble(lon)
        dest.writeDouble(lat)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherCityAllInfoBean> =
            object : Parcelable.Creator<WeatherCityAllInfoBean> {
                // Each string read is asserted non-null with !!, so reading a parcel that holds a
                // null in any of these eight string slots throws a NullPointerException instead of
                // building the bean.
                override fun createFromParcel(parcel: Parcel): WeatherCityAllInfoBean =
                    WeatherCityAllInfoBean(
                        areaCode = parcel.readString()!!,
                        code = parcel.readString()!!,
                        province = parcel.readString()!!,
                        provinceCode = parcel.readString()!!,
                        city = parcel.readString()!!,
                        cityCode = parcel.readString()!!,
                        district = parcel.readString()!!,
                        districtCode = parcel.readString()!!,
                        lon = parcel.readDouble(),
                        lat = parcel.readDouble()
                    )

                override fun newArray(size: Int): Array<WeatherCityAllInfoBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
