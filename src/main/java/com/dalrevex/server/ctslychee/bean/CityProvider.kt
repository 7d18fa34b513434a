/*
 * Adapts a saved city, a WeatherCityBean, to HomeTitleProvider: its name is the city's name and it
 * reports itself as not visible.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

class CityProvider(val bean: WeatherCityBean) : HomeTitleProvider {
    override fun name(): String {
        return bean.name
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no wrapper data of its own, so the parcel layout is exactly WeatherCityBean's and
     * CREATOR must read it back with that bean's creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bean.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityProvider> = object : Parcelable.Creator<CityProvider> {
            override fun createFromParcel(parcel: Parcel): CityProvider {
                return CityProvider(WeatherCityBean.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CityProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
