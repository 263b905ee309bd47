/*
 * Carries a card payment's outcome between Android components as a Parcelable: optional text
 * fields, an optional card record and a success flag. writeToParcel and CCPaymentResultCreator
 * must keep the same field order, because a parcel is read back by position only.
 */
package com.teldatec.features.payment.splitpayment.view

import android.os.Parcel
import android.os.Parcelable
import com.teldatec.features.payment.cards.data.model.CardInfo
import kotlinx.parcelize.parcelableCreator

class CCPaymentResult(
        val date: String? = null,
        val reference: String? = null,
        val amount: String? = null,
        val token: String? = null,
        val message: String? = null,
        val cardInfo: CardInfo? = null,
        val success: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date)
        out.writeString(reference)
        out.writeString(amount)
        out.writeString(token)
        out.writeString(message)
        // A 0 or 1 marker goes ahead of the card, so the reader knows whether card data follows.
        // The reader checks the same marker before it calls the CardInfo creator.
        if (cardInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cardInfo.writeToParcel(out, flags)
        }
        // The flag is stored as an int, 1 for true; on reading, any nonzero value counts as true.
        out.writeInt(if (success) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CCPaymentResult?>? = CCPaymentResultCreator()
    }

    class CCPaymentResultCreator : Parcelable.Creator<CCPaymentResult?> {
        override fun createFromParcel(parcel: Parcel): CCPaymentResult? {
            return CCPaymentResult(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<CardInfo>().createFromParcel(parcel),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(
                size: Int
        ): Array<CCPaymentResult?>? {
            return arrayOfNulls(size)
        }
    }
}
