/*
 * Carries a scenic spot's area code, id code, name and coordinates through a Parcel, with the
 * three strings written before the two doubles and read back in that same order.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

data class WeatherScenicBean(
    val areaCode: String,
    var idCode: String,
    var name: String,
    val lon: Double,
    val lat: Double,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(areaCode)
        out.writeString(idCode)
        out.writeString(name)
        out.writeDouble(lon)
        out.writeDouble(lat)
    }

    companion object CREATOR : Parcelable.Creator<WeatherScenicBean> {
        override fun createFromParcel(parcel: Parcel): WeatherScenicBean {
            // All three strings are read with !!, so a null in any of them throws on read; idCode
            // and name stay var after the object is rebuilt.
            return WeatherScenicBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WeatherScenicBean?> {
            return arrayOfNulls(size)
        }
    }
}
