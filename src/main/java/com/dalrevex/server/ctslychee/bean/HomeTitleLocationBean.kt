/*
 * Describes one place shown in the home title, built from a city, a GPS location or a scenic spot
 * through the fromCity, fromLocation and fromScenic factories. Each factory fills only the fields
 * its source has, tags the record with a source string and wraps the source bean in the matching
 * HomeTitleProvider. The whole record, including that provider, goes through Parcel, and
 * writeToParcel and createFromParcel must keep the same nine-field order.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

data class HomeTitleLocationBean(
    var areaCode: String = "",
    var idCode: String = "",
    var lon: Double = 0.0,
    var lat: Double = 0.0,

    //数据源："location"、"city"、"scenic"
    var source: String,
    var provider: HomeTitleProvider,
    val province: String = "",
    val city: String = "",
    val district: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTitleLocationBean> = object :
            Parcelable.Creator<HomeTitleLocationBean> {
            // Reads fields in the exact order writeToParcel wrote them; the provider comes back
            // through readParcelable, which uses the class name written with it to choose
            // CityProvider, LocationProvider or ScenicProvider.
            override fun createFromParcel(parcel: Parcel): HomeTitleLocationBean {
                return HomeTitleLocationBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readParcelable(HomeTitleLocationBean::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<HomeTitleLocationBean?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Leaves idCode, province, city and district at their empty defaults; the city's name is
         * reached through the provider instead.
         */
        fun fromCity(bean: WeatherCityBean): HomeTitleLocationBean {
            return HomeTitleLocationBean(
                areaCode = bean.areaCode,
                lon = bean.lon,
                lat = bean.lat,
                source = "city",
                provider = CityProvider(bean)
            )
        }

        /**
         * A GPS fix supplies no areaCode or idCode, so both stay empty; null address parts from
         * the bean become empty strings.
         */
        fun fromLocation(bean: WeatherGpsBean): HomeTitleLocationBean {
            return HomeTitleLocationBean(
                lon = bean.lon,
                lat = bean.lat,
                source = "location",
                provider = LocationProvider(bean),
                province = bean.province.orEmpty(),
                city = bean.city.orEmpty(),
                district = bean.district.orEmpty()

            )
        }

        fun fromScenic(bean: WeatherScenicBean): HomeTitleLocationBean {
            return HomeTitleLocationBean(
                areaCode = bean.areaCode,
                idCode = bean.idCode,
                lon = bean.lon,
                lat = bean.lat,
                source = "scenic",
                provider = ScenicProvider(bean)
            )
        }
    }

    fun isCity(): Boolean {
        return source == "city"
    }

    fun isLocation(): Boolean {
        return source == "location"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaCode)
        parcel.writeString(idCode)
        parcel.writeDouble(lon)
        parcel.writeDouble(lat)
        parcel.writeString(source)
        parcel.writeParcelable(provider, flags)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(district)
    }
}
