/*
 * Maps a service product JSON object onto ServiceProductContract and makes it Parcelable. The
 * contract getters expose the stored fields, always report selected as false and stock as null,
 * and parse the warranty years into an Int. writeToParcel and Creator.createFromParcel must keep
 * the same order: four strings, then a 0/1 price flag, then the price's own data when the flag is
 * 1.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.StockContract
import com.google.gson.annotations.SerializedName

data class ServiceProduct(
    @SerializedName("code")
    val mCode: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("yearsOfWarranty")
    val yearsOfWarranty: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("price")
    val pricePerUnit: Price?
):ServiceProductContract, Parcelable
{
    override val code: String?
        get() = mCode
    override val name: String?
        get() = title
    override val price: PriceContract?
        get() = pricePerUnit
    override val selected: Boolean
        get() = false
    override val stock: StockContract?
        get() = null
    override val productType: String?
        get() = type
    // A null value gives null, but any text that is not a whole number, such as "2.5" or "", makes
    // toInt throw NumberFormatException whenever this getter is read.
    override val yearOfWarranty: Int?
        get() = yearsOfWarranty?.toInt()

    override  fun describeContents(): Int {
        return 0
    }

    override   fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mCode)
        out.writeString(title)
        out.writeString(yearsOfWarranty)
        out.writeString(type)
        if (pricePerUnit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The price data is written inline right after the flag, so the reader must call
            // Price.CREATOR at exactly this position.
            pricePerUnit.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ServiceProduct> {
        override fun createFromParcel(parcel: Parcel): ServiceProduct {
            return ServiceProduct(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading 0 marks a missing price
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ServiceProduct?> {
            return arrayOfNulls(size)
        }
    }

     companion object  {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceProduct> = Creator()
    }
}
