/*
 * Holds the two service product lists from a JSON response and parcels them. Each list is written
 * as a presence flag, then, when present, its size followed by each element's ServiceProduct
 * parcel data. The Creator reads serviceProducts first and accidentalWarrantyList second, matching
 * the write order. A null list comes back null. An empty list writes flag 1 and size 0 and comes
 * back as an empty list rather than null.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceProducts(
    @SerializedName("serviceProducts")
    val serviceProducts: List<ServiceProduct>?,
    @SerializedName("accidentalWarranty")
    val accidentalWarrantyList: List<ServiceProduct>?,

): Parcelable {


    override  fun describeContents(): Int {
        return 0
    }

    override   fun writeToParcel(out: Parcel, flags: Int) {
        if (serviceProducts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, a two-item list writes 1, then 2, then two ServiceProduct blocks one
            // after another.
            out.writeInt(serviceProducts.size)
            for (i in serviceProducts) {
                i.writeToParcel(out, flags)
            }
        }
        if (accidentalWarrantyList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accidentalWarrantyList.size)
            for (i in accidentalWarrantyList) {
                i.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ServiceProducts> {
        override fun createFromParcel(parcel: Parcel): ServiceProducts {
            // each list is preceded by a 0/1 presence flag and then its size
            val serviceProducts: ArrayList<ServiceProduct>?
            if (parcel.readInt() == 0) {
                serviceProducts = null
            } else {
                // This size is what the writer stored, and it alone decides how many
                // ServiceProduct records are consumed before the next flag is read.
                val size = parcel.readInt()
                serviceProducts = ArrayList(size)
                for (index in 0 until size) {
                    serviceProducts.add(ServiceProduct.CREATOR.createFromParcel(parcel))
                }
            }
            var accidentalWarrantyList: ArrayList<ServiceProduct>? = null
            // Any non-zero flag counts as present, the same test as the zero check used for the
            // first list.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                accidentalWarrantyList = ArrayList(size)
                for (index in 0 until size) {
                    accidentalWarrantyList.add(ServiceProduct.CREATOR.createFromParcel(parcel))
                }
            }
            // Both lists are built as ArrayList but exposed as List, so the result equals the
            // original parcelled object under data-class equality.
            return ServiceProducts(serviceProducts, accidentalWarrantyList)
        }

        override fun newArray(size: Int): Array<ServiceProducts?> {
            return arrayOfNulls(size)
        }
    }

     companion object  {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceProducts> = Creator()
    }
}
