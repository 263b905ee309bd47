/*
 * Holds subscription discount values kept as strings, together with optional Information. They are
 * flattened into a parcel in declaration order, with a presence flag placed only before the nested
 * Information. The CREATOR must read them in that same order.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionDiscount(
    val incrementalValue: String?,
    val information: Information?,
    val minBuyingValue: String?,
    val value: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(incrementalValue)
        // Writes 0 for a missing Information, or 1 followed by its fields, so the reader knows
        // whether to call Information.CREATOR.
        if (information == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            information.writeToParcel(out, flags)
        }
        out.writeString(minBuyingValue)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionDiscount> =
            object : Parcelable.Creator<SubscriptionDiscount> {
                override fun createFromParcel(source: Parcel): SubscriptionDiscount {
                    // The reads match the writes one for one: a string, then a flag and perhaps an
                    // Information, then two strings. Reordering any one of them would shift every
                    // later value.
                    return SubscriptionDiscount(
                        source.readString(),
                        if (source.readInt() == 0) null else Information.CREATOR.createFromParcel(
                            source
                        ),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<SubscriptionDiscount?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
