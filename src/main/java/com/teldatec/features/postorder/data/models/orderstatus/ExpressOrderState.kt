/*
 * Holds one consignment's tracking state (order and consignment codes, dates, timers, flags and
 * payment details) and carries it in a Parcel. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them, except orderLocalizedMessages, which is never written.
 * equals and hashCode are overridden to compare only orderCode and orderStatus, so two states that
 * differ only in other fields count as equal.
 */
package com.teldatec.features.postorder.data.models.orderstatus

import android.os.Parcel
import android.os.Parcelable

import session.AppSession


data class ExpressOrderState(
    var orderCode: String?,
    val consignmentCode: String?,
    var orderStatus: String?,
    var orderPlacedDate: String?,
    var actualDeliveryDate: String?,
    var carrierTrackingUrl: String?,
    var orderRemainingTime: Long,
    var orderExpectedTime: Long,
    var inProgressState: Boolean,
    var orderLocalizedMessages: ExpressOrderLocalizedMessages? = null,
    var paymentMethod: String? = null,
    var deliveryProposition: String? = null
) : Parcelable {
    /**
     * Appends a language parameter to carrierTrackingUrl, using the language code from the
     * session's shared preferences, and reads that code again on every access.
     */
    val localizedTrackingUrl: String
        get() = carrierTrackingUrl + "&language=" + AppSession.getInstance().baseSharedPreferences.getLanguageCode()
    /**
     * The match ignores case, so "COD" or "Cod" also count, and a null paymentMethod gives false.
     */
    val isCod: Boolean
        get() = paymentMethod.equals("cod", true)

    // Localized messages are not parcelled
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        paymentMethod = parcel.readString(),
        deliveryProposition = parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Localized messages are not written, so after unparcelling they revert to null.
        parcel.writeString(orderCode)
        parcel.writeString(consignmentCode)
        parcel.writeString(orderStatus)
        parcel.writeString(orderPlacedDate)
        parcel.writeString(actualDeliveryDate)
        parcel.writeString(carrierTrackingUrl)
        parcel.writeLong(orderRemainingTime)
        parcel.writeLong(orderExpectedTime)
        // The Boolean is stored as one byte, and the constructor reads back any nonzero value as
        // true.
        parcel.writeByte(if (inProgressState) 1 else 0)
        parcel.writeString(paymentMethod)
        parcel.writeString(deliveryProposition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpressOrderState> {
        override fun createFromParcel(parcel: Parcel): ExpressOrderState {
            return ExpressOrderState(parcel)
        }

        override fun newArray(size: Int): Array<ExpressOrderState?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as ExpressOrderState

        if (orderCode != that.orderCode) {
            return false
        }
        // Null-aware match: the states are equal when both orderStatus values are null or both
        // hold equal strings.
        return !if (orderStatus != null) orderStatus != that.orderStatus else that.orderStatus != null
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal objects always get equal hash codes.
        var result = if (orderCode != null) orderCode!!.hashCode() else 0
        result = 31 * result + if (orderStatus != null) orderStatus!!.hashCode() else 0
        return result
    }
}
