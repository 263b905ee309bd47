/*
 * A shop model with an optional banner and logo, an id, a name and a type that can be sent through
 * a Parcel. The two nested Parcelables are written before the three strings, and createFromParcel
 * reads them back in that same order.
 */
package com.jalladex.carrefouruae.feature.landingpages.mall.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class Shop (
    val banner: Banner?,
    val logo: Logo?,
    val shopId: String?,
    val shopName: String?,
    val shopType: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        // Banner must come before logo, because the reader rebuilds them in that order.
        out.writeParcelable(banner, parcelFlag)
        out.writeParcelable(logo, parcelFlag)
        out.writeString(shopId)
        out.writeString(shopName)
        out.writeString(shopType)
    }

    companion object CREATOR: Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            // Shop's class loader is used to rebuild both the nested Banner and the nested Logo.
            return Shop(parcel.readParcelable(Shop::class.java.classLoader),parcel.readParcelable(Shop::class.java.classLoader),
                        parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }

    }
}
