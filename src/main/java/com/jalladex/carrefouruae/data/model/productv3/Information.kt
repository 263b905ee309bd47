/*
 * Pairs an amount with an optional type and parcels both, with the nested Creator class rebuilding
 * instances.
 */
package com.jalladex.carrefouruae.data.model.productv3

import android.os.Parcel
import android.os.Parcelable

data class Information(val amount: Double,
                       val type: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Information> = Information.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The amount is written before the type, and Creator reads them back in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(amount)
        out.writeString(type)
    }
    class Creator : Parcelable.Creator<Information> {
        override fun createFromParcel(parcel: Parcel): Information {
            // readString returns null for a null type, so unlike the other models a missing type
            // stays null.
            return Information(
                    parcel.readDouble(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Information?> {
            return arrayOfNulls(size)
        }
    }

}
