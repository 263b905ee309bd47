/*
 * Carries one express order's tracking status as parsed from JSON, and lets it move between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the same
 * fields in the same order. An int flag before the nested ExpressOrderMessages object records
 * whether that object is present. Equality and hash code depend only on status and
 * statusUpdateTime, so two instances that share those values count as the same update.
 */
package com.teldatec.features.postorder.data.models.orderstatus

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson skips unknown JSON properties. Gson maps fields by their SerializedName keys, so
 * messagesExpress comes from "message" and paymentMethod from "deliveryType".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ExpressOrder(

    @SerializedName("customerEmail")
    var customerEmail: String?,

    @SerializedName("orderCode")
    var orderCode: String?,

    @SerializedName("consignmentCode")
    var consignmentCode: String?,

    @SerializedName("orderDate")
    var orderDate: String?,

    @SerializedName("status")
    var status: String?,

    @SerializedName("statusUpdateTime")
    var statusUpdateTime: String?,

    @SerializedName("expectedDeliveryDate")
    var expectedDeliveryDate: String?,

    @SerializedName("statusWeightage")
    var statusWeightage: String?,

    @SerializedName("actualDeliveryDate")
    var actualDeliveryDate: String?,

    @SerializedName("carrierTrackingUrl")
    var carrierTrackingUrl: String?,

    @SerializedName("deliveryProposition")
    var deliveryProposition: String?,

    @SerializedName("message")
    var messagesExpress: ExpressOrderMessages?,

    @SerializedName("deliveryType")
    var paymentMethod: String?

): Parcelable{
    /**
     * Writes the eleven leading strings, then the message flag with the nested object, then
     * paymentMethod. Any change here needs the identical change in createFromParcel, or every
     * later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(customerEmail)
            writeString(orderCode)
            writeString(consignmentCode)
            writeString(orderDate)
            writeString(status)
            writeString(statusUpdateTime)
            writeString(expectedDeliveryDate)
            writeString(statusWeightage)
            writeString(actualDeliveryDate)
            writeString(carrierTrackingUrl)
            writeString(deliveryProposition)
            // A 0 marks a missing messagesExpress, and a 1 is followed by that object's own parcel
            // data, so the reader knows whether to call ExpressOrderMessages.CREATOR.
            if (messagesExpress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                messagesExpress!!.writeToParcel(this, flags)
            }
            writeString(paymentMethod)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpressOrder> {
            // Kotlin evaluates the named arguments top to bottom, so their listed order is the
            // read order and must match writeToParcel exactly, including the flag read just before
            // the nested messages.
            override fun createFromParcel(parcel: Parcel): ExpressOrder {
                return ExpressOrder(
                    customerEmail = parcel.readString(),
                    orderCode = parcel.readString(),
                    consignmentCode = parcel.readString(),
                    orderDate = parcel.readString(),
                    status = parcel.readString(),
                    statusUpdateTime = parcel.readString(),
                    expectedDeliveryDate = parcel.readString(),
                    statusWeightage = parcel.readString(),
                    actualDeliveryDate = parcel.readString(),
                    carrierTrackingUrl = parcel.readString(),
                    deliveryProposition = parcel.readString(),
                    messagesExpress = if (parcel.readInt() == 0)
                        null
                    else
                        ExpressOrderMessages.CREATOR.createFromParcel(parcel),
                    paymentMethod = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ExpressOrder?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Replaces the data-class equals with a check on only two fields. For example, two orders with
     * different orderCode values but the same status and the same statusUpdateTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExpressOrder

        if (status != other.status) return false
        if (statusUpdateTime != other.statusUpdateTime) return false

        return true
    }

    /**
     * Combines the same two fields as equals, using the multiplier 31 and counting a null field as
     * 0, so equal objects always get equal hashes. With both fields null the result is 0.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (statusUpdateTime?.hashCode() ?: 0)
        return result
    }

}
