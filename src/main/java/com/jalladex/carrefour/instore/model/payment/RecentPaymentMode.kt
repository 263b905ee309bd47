/*
 * Holds a payment mode name and an optional card token as a Parcelable. writeToParcel and CREATOR
 * must write and read the two strings in the same order, paymentMode first.
 */
package com.jalladex.carrefour.instore.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RecentPaymentMode(val paymentMode: String, val cardToken: String?) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentPaymentMode> = object : Parcelable.Creator<RecentPaymentMode> {
            // The first string must be non-null; a null paymentMode throws here.
            override fun createFromParcel(parcel: Parcel) = RecentPaymentMode(
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<RecentPaymentMode?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(paymentMode)
            writeString(cardToken)
        }
    }
}
