/*
 * Carries a failed payment's message, reference number, amount and card flag through a Parcel.
 * writeToParcel and the private Parcel constructor must use the same field order: three strings,
 * then an int.
 */
package com.teldatec.features.payment.data.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentErrorModel(
    var errorMessage: String? = null,
    var referenceNumber: String? = null,
    var amount: String? = null,
    var isCardPayment: Boolean = false
) : Parcelable

{
    companion object CREATOR : Parcelable.Creator<PaymentErrorModel> {
        override fun createFromParcel(parcel: Parcel): PaymentErrorModel {
            return PaymentErrorModel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentErrorModel?> {
            return arrayOfNulls(size)
        }
    }

    // Reads the fields in the order writeToParcel wrote them. Any nonzero int becomes true, so the
    // 1 written for a card payment restores true and the 0 restores false.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0


        )


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
        dest.writeString(referenceNumber)
        dest.writeString(amount)
        dest.writeInt(if (isCardPayment) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
