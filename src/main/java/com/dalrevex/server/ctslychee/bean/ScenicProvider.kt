/*
 * Adapts a scenic spot, a WeatherScenicBean, to HomeTitleProvider: its name is the spot's name and
 * it reports itself as not visible, like CityProvider.
 */
package com.dalrevex.server.ctslychee.bean

import android.os.Parcel
import android.os.Parcelable

class ScenicProvider(val bean: WeatherScenicBean) : HomeTitleProvider {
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
     * The parcel carries only the wrapped bean's fields, so reading must go through
     * WeatherScenicBean.CREATOR at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bean.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScenicProvider> = object : Parcelable.Creator<ScenicProvider> {
            override fun createFromParcel(parcel: Parcel): ScenicProvider {
                return ScenicProvider(WeatherScenicBean.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ScenicProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
