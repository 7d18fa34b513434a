/*
 * Adapts a GPS fix, a WeatherGpsBean, to HomeTitleProvider: its name is the bean's name and,
 * unlike the city and scenic providers, it reports itself as visible.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

class LocationProvider(val bean: WeatherGpsBean) : HomeTitleProvider {
    override fun name(): String {
        return bean.name
    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adds nothing before the bean's own fields, so createFromParcel below can hand the same
     * parcel straight to WeatherGpsBean.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bean.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationProvider> = object : Parcelable.Creator<LocationProvider> {
            override fun createFromParcel(parcel: Parcel): LocationProvider {
                return LocationProvider(WeatherGpsBean.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<LocationProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
