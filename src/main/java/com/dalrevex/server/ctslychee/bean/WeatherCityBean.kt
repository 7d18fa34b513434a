/*
 * Holds a saved city's area code, name, coordinates and code, and parcels them as string, string,
 * double, double, string so CREATOR can rebuild the bean in that same order.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

data class WeatherCityBean(
    var areaCode: String,
    var name: String,
    var lon: Double,
    var lat: Double,
    var code: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(areaCode)
        dest.writeString(name)
        dest.writeDouble(lon)
        dest.writeDouble(lat)
        dest.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherCityBean> =
            object : Parcelable.Creator<WeatherCityBean> {
                // CityProvider's creator calls this directly on its own parcel, so this read order
                // also defines how a CityProvider is restored; a null in any string slot throws
                // through !!.
                override fun createFromParcel(parcel: Parcel): WeatherCityBean =
                    WeatherCityBean(
                        areaCode = parcel.readString()!!,
                        name = parcel.readString()!!,
                        lon = parcel.readDouble(),
                        lat = parcel.readDouble(),
                        code = parcel.readString()!!,
                    )

                override fun newArray(size: Int): Array<WeatherCityBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
