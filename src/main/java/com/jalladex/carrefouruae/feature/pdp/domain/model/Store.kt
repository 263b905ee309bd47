/*
 * Describes one store's offer for a product: id, purchase indicator, quantity, per-unit price and
 * delivery fees. Gson maps the JSON key price onto pricePerUnit. The two strings go into the
 * parcel first. Each nested object follows, written as a 0 for null or as a 1 followed by that
 * object's own fields. The CREATOR reads the values back in exactly that order, so the write and
 * read sequences must change together.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Store(
    @SerializedName("id") val id: String?,
    @SerializedName("purchaseIndicator") val purchaseIndicator: String?,
    @SerializedName("quantity") val quantity: Quantity?,
    @SerializedName("price") val pricePerUnit: Price?,
    @SerializedName("deliveryFees") val deliveryFees: DeliveryFees?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(purchaseIndicator)
        // Only the nested fields are written, with no class name. The reader therefore must know
        // the type and calls Quantity.CREATOR directly; the price and fee blocks below work the
        // same way.
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            quantity.writeToParcel(out, flags)
        }
        if (pricePerUnit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pricePerUnit.writeToParcel(out, flags)
        }
        if (deliveryFees == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deliveryFees.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Store> = object : Parcelable.Creator<Store> {
            override fun createFromParcel(source: Parcel): Store {
                // The arguments are evaluated left to right, so each readInt flag is read just
                // before the object it guards. For example, a null quantity leaves a single 0 on
                // the parcel, and reading moves straight on to the price flag.
                return Store(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else Quantity.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else Price.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else DeliveryFees.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Store?> {
                return arrayOfNulls(size)
            }
        }
    }
}
