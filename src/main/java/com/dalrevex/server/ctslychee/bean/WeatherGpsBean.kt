/*
 * Carries a place's coordinates, name and optional province, city and district between Android
 * components through a Parcel. writeToParcel and createFromParcel must keep the same field order,
 * the two doubles first and then the four strings, or each read returns the wrong field.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

data class WeatherGpsBean(
    val lon:Double,
    val lat :Double,
    val name :String,
    val province:String?,
    val city :String?,
    val district :String?
) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lon)
        out.writeDouble(lat)
        out.writeString(name)
        out.writeString(province)
        out.writeString(city)
        out.writeString(district)
    }

    companion object CREATOR : Parcelable.Creator<WeatherGpsBean> {
        override fun createFromParcel(parcel: Parcel): WeatherGpsBean {
            // The name is read with !!, so a parcel holding a null name throws here.
            return WeatherGpsBean(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WeatherGpsBean?> {
            return arrayOfNulls(size)
        }
    }
}
