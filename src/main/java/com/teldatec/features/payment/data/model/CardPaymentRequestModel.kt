/*
 * Carries card, order, amount and billing details for a card payment, made Parcelable by hand so
 * it can be passed in Intents and Bundles. writeToParcel and the private Parcel constructor must
 * use the same field order and types. CREATOR calls that constructor.
 */
package com.teldatec.features.payment.data.model

import android.os.Parcel
import android.os.Parcelable

data class CardPaymentRequestModel(
    val creditCardNumber: String,
    val cardHolderName: String,
    val cardExpiryDate: String,
    val cardCVVNumber: String,
    val cardType: String,
    val orderNumber: String,
    val transactionType: String,
    val transactionAmount: Double,
    val profileId: String,
    val emailAddress: String,
    val firstName: String?,
    val lastName: String?,
    val addressLine1: String?,
    val addressTown: String?,
    val transactionAmountCheckoutDotCom: Int?=null,
    val cardNickName: String? = null
) : Parcelable {
    /**
     * Reads follow the exact write order. The !! reads are for non-null properties, which
     * writeString stores as non-null. For the optional amount, a 0 flag gives null; any other flag
     * means the next int is the value, so a written 1 followed by 2500 reads back as 2500.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readDouble(),
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
    )
    companion object {
        // @JvmField exposes CREATOR as a plain static field, which is where the Parcelable
        // framework looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<CardPaymentRequestModel> = object : Parcelable.Creator<CardPaymentRequestModel> {
            override fun createFromParcel(source: Parcel): CardPaymentRequestModel = CardPaymentRequestModel(source)
            // Returns an array of nulls that callers fill in themselves.
            override fun newArray(size: Int): Array<CardPaymentRequestModel?> = arrayOfNulls(size)
        }
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creditCardNumber)
        dest.writeString(cardHolderName)
        dest.writeString(cardExpiryDate)
        dest.writeString(cardCVVNumber)
        dest.writeString(cardType)
        dest.writeString(orderNumber)
        dest.writeString(transactionType)
        dest.writeDouble(transactionAmount)
        dest.writeString(profileId)
        dest.writeString(emailAddress)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(addressLine1)
        dest.writeString(addressTown)
        // Presence flag first, then the value when there is one
        val amountCheckoutDotCom = transactionAmountCheckoutDotCom
        if (amountCheckoutDotCom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amountCheckoutDotCom)
        }
        dest.writeString(cardNickName)
    }

    override fun describeContents(): Int {
        // No file descriptors are among the parcelled contents, so no special content flags apply.
        return 0
    }
}
