/*
 * Holds one availability flag and carries it through an Android Parcel as a single int: 1 when
 * available, 0 otherwise.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable

open class Stock(var isAvailable: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(if (isAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stock> = object : Parcelable.Creator<Stock> {
            override fun createFromParcel(inB: Parcel): Stock {
                // Any non-zero int reads back as available, so a written 1 gives true and a
                // written 0 gives false.
                return Stock(inB.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Stock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
