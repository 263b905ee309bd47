/*
 * Records whether an order is for pickup, delivery or both, with optional detail objects for each,
 * and turns the delivery choice into a DeliveryAddress. The Parcel layout is fixed: two int flags
 * for the booleans, then an int presence marker each for pickup and delivery. When a marker is 1,
 * that object's fields follow inline. The outer constructor calls the nested CREATORs directly, so
 * each nested type's read order must match its writeToParcel.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.local

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.address.Address
import payment.DeliveryAddress

data class FtgOrderPreference(
    val isPickup: Boolean,
    val isDelivery: Boolean,
    val pickup: Pickup?,
    val delivery: Delivery?
) : Parcelable {
    /**
     * Returns null unless isDelivery is set, and isPickup is never checked. A missing delivery or
     * address makes both strings fall back to empty. For example, isDelivery true with delivery
     * null still yields a DeliveryAddress with two empty fields.
     */
    fun getAddressForConfirmationApi(): DeliveryAddress? {
        var checkoutBasketRequest: DeliveryAddress? = null
        if (isDelivery) {
            checkoutBasketRequest = DeliveryAddress(
                delivery?.address?.streetName ?: "",
                delivery?.address?.addressLabel ?: ""
            )
        }
        return checkoutBasketRequest
    }

    /**
     * The readInt inside each if consumes that object's presence marker. When the marker is 0, no
     * further bytes are read for that object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Pickup.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Delivery.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPickup) 1 else 0)
        parcel.writeInt(if (isDelivery) 1 else 0)
        if (pickup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickup.writeToParcel(parcel, flags)
        }
        if (delivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            delivery.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * address goes through writeParcelable, which records its class and handles null itself, so it
     * needs no separate presence marker. The three strings are non-null and are read back with !!.
     */
    data class Delivery(
        val changeAllowed: Boolean, val heading: String, val heading2: String,
        val addressWithPhone: String, val address: Address?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(Delivery::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (changeAllowed) 1 else 0)
            parcel.writeString(heading)
            parcel.writeString(heading2)
            parcel.writeString(addressWithPhone)
            parcel.writeParcelable(address, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Delivery> {
            override fun createFromParcel(parcel: Parcel): Delivery {
                return Delivery(parcel)
            }

            override fun newArray(size: Int): Array<Delivery?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Pickup(val changeAllowed: Boolean, val heading: String, val heading2: String) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (changeAllowed) 1 else 0)
            parcel.writeString(heading)
            parcel.writeString(heading2)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Pickup> {
            override fun createFromParcel(parcel: Parcel): Pickup {
                return Pickup(parcel)
            }

            override fun newArray(size: Int): Array<Pickup?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FtgOrderPreference> {
        override fun createFromParcel(parcel: Parcel): FtgOrderPreference {
            return FtgOrderPreference(parcel)
        }

        override fun newArray(size: Int): Array<FtgOrderPreference?> {
            return arrayOfNulls(size)
        }
    }
}
