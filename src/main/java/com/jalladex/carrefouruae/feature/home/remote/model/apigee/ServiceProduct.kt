/*
 * Holds a service product that Gson fills from JSON through the SerializedName keys. It exposes
 * selected fields through ServiceProductContract and can be passed between Android components as a
 * Parcelable. The name getter turns recognised online names into short year labels. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.StockContract
import com.google.gson.annotations.SerializedName

data class ServiceProduct(
    @SerializedName("code")
    var mCode: String? = null,

    @SerializedName("freeDelivery")
    var mFreeDelivery: Boolean? = null,

    @SerializedName("genuineStock")
    var mGenuineStock: Boolean? = null,

    @SerializedName("onlineName")
    var mOnlineName: String? = null,

    @SerializedName("yearOfWarranty")
    var mYearOfWarranty: Int? = null,

    @SerializedName("cashbackStickerVisible")
    var mCashbackStickerVisible: Boolean? = null,

    @SerializedName("price")
    var mPrice: Price? = null,

    @SerializedName("freeInstallation")
    var mFreeInstallation: Boolean? = null,

    @SerializedName("warranty")
    var mWarranty: Boolean? = null,

    @SerializedName("stock")
    var mStock: Stock? = null,

    @SerializedName("preorder")
    var mPreorder: Boolean? = null,

    @SerializedName("productType")
    var mProductType: String? = null
) : ServiceProductContract, Parcelable {

    override val code: String?
        get() = mCode

    /**
     * Always false here, since no JSON field sets it.
     */
    override val selected: Boolean
        get() = false

    // Maps extended-warranty online names to a display label
    override val name: String? get() {
        // Checks run top to bottom and the first match wins, so "X EW 2Y" yields "2-Year". The
        // contains check is case-sensitive. A null online name skips every branch and returns
        // null, and an unmatched name is returned unchanged.
        return when {
            mOnlineName?.contains(ONLINE_NAME_EW_1Y) == true -> ONE_YEAR
            mOnlineName?.contains(ONLINE_NAME_EW_2Y) == true -> TWO_YEARS
            mOnlineName?.contains(ONLINE_NAME_EW_3Y) == true -> THREE_YEARS
            else -> mOnlineName
        }
    }

    override val yearOfWarranty: Int?
        get() = mYearOfWarranty
    override val price: PriceContract?
        get() = mPrice
    override val stock: StockContract?
        get() = mStock
    override val productType: String?
        get() = mProductType

    /**
     * Mirrors writeToParcel field for field, so reordering either one shifts every later value.
     * Null booleans come back as false, not null, and a null warranty year comes back as 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() == 1.toByte(),
        parcel.readParcelable(Price::class.java.classLoader),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readParcelable(Stock::class.java.classLoader),
        parcel.readByte() == 1.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCode)
        parcel.writeByte(if (mFreeDelivery == true) 1 else 0)
        parcel.writeByte(if (mGenuineStock == true) 1 else 0)
        parcel.writeString(mOnlineName)
        // writeInt needs a non-null Int, so null is written as 0.
        parcel.writeInt(mYearOfWarranty ?: 0)
        parcel.writeByte(if (mCashbackStickerVisible == true) 1 else 0)
        parcel.writeParcelable(mPrice, flags)
        parcel.writeByte(if (mFreeInstallation == true) 1 else 0)
        parcel.writeByte(if (mWarranty == true) 1 else 0)
        // Price and Stock are written as nested Parcelables and read back with their own class
        // loaders.
        parcel.writeParcelable(mStock, flags)
        parcel.writeByte(if (mPreorder == true) 1 else 0)
        parcel.writeString(mProductType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances; it also holds the labels
     * and match strings used by name.
     */
    companion object CREATOR : Parcelable.Creator<ServiceProduct> {
        const val ONE_YEAR = "1-Year"
        const val TWO_YEARS = "2-Year"
        const val THREE_YEARS = "3-Year"
        const val ONLINE_NAME_EW_1Y = "EW 1Y"
        const val ONLINE_NAME_EW_2Y = "EW 2Y"
        const val ONLINE_NAME_EW_3Y = "EW 3Y"

        override fun createFromParcel(parcel: Parcel): ServiceProduct {
            return ServiceProduct(parcel)
        }

        override fun newArray(size: Int): Array<ServiceProduct?> {
            return arrayOfNulls(size)
        }
    }

}
