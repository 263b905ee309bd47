/*
 * Holds one service offer for a product, such as a warranty, installation or delivery option, as
 * filled in by Gson from JSON. Gson writes into the mutable m-prefixed properties, and the
 * ServiceProductContract getters read them back, with name turning extended-warranty online names
 * into year labels. The object is also Parcelable. The parcel constructor and writeToParcel must
 * handle the same thirteen fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.data.model.productv3.PriceV3
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.StockContract
import com.google.gson.annotations.SerializedName

data class ServiceProductV3(
    @SerializedName(value = "code") var mCode: String? = null,
    @SerializedName(value = "freeDelivery") var mFreeDelivery: Boolean? = null,
    @SerializedName(value = "genuineStock") var mGenuineStock: Boolean? = null,
    @SerializedName(value = "onlineName") var mOnlineName: String? = null,
    @SerializedName(value = "yearOfWarranty") var mYearOfWarranty: Int? = null,
    @SerializedName(value = "cashbackStickerVisible") var mCashbackStickerVisible: Boolean? = null,
    @SerializedName(value = "onDemand") var mOnDemand: Boolean? = null,
    @SerializedName(value = "price") var mPrice: PriceV3? = null,
    @SerializedName(value = "freeInstallation") var mFreeInstallation: Boolean? = null,
    @SerializedName(value = "warranty") var mWarranty: Boolean? = null,
    @SerializedName(value = "stock") var mStock: Stock? = null,
    @SerializedName(value = "preorder") var mPreorder: Boolean? = null,
    @SerializedName(value = "productType") var mProductType: String? = null

) : ServiceProductContract, Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on one side shifts every later value on the other. Each Boolean is rebuilt from a byte equal
     * to 1, so it always comes back non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readParcelable(PriceV3::class.java.classLoader),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readParcelable(Stock::class.java.classLoader),
        parcel.readByte() == 1.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCode)
        // A null Boolean field is written as false, so after a round trip it reads back as
        // false, not null.
        parcel.writeByte(if (mFreeDelivery == true) 1 else 0)
        parcel.writeByte(if (mGenuineStock == true) 1 else 0)
        parcel.writeString(mOnlineName)
        // A null warranty year is written as 0, so after a round trip it reads back as 0 rather
        // than null.
        parcel.writeInt(mYearOfWarranty ?: 0)
        parcel.writeByte(if (mCashbackStickerVisible == true) 1 else 0)
        parcel.writeByte(if (mOnDemand == true) 1 else 0)
        // writeParcelable also handles a null price, and the constructor reads it back with
        // PriceV3's class loader at this same position.
        parcel.writeParcelable(mPrice, flags)
        parcel.writeByte(if (mFreeInstallation == true) 1 else 0)
        parcel.writeByte(if (mWarranty == true) 1 else 0)
        parcel.writeParcelable(mStock, flags)
        parcel.writeByte(if (mPreorder == true) 1 else 0)
        parcel.writeString(mProductType)
    }

    // Maps extended-warranty online names to their display labels
    override val name: String?
        get() {
            // The checks run in order 1Y, 2Y, 3Y, the first match wins, and each one matches a
            // substring anywhere in the name. For example, "Warranty EW 2Y Plus" yields "2-Year".
            // A null online name fails all three checks and returns null.
            return if (mOnlineName?.let { it.contains(ONLINE_NAME_EW_1Y) } == true) {
                ONE_YEAR
            } else if (mOnlineName?.let { it.contains(ONLINE_NAME_EW_2Y) } == true) {
                TWO_YEARS
            } else if (mOnlineName?.let { it.contains(ONLINE_NAME_EW_3Y) } == true) {
                THREE_YEARS
            } else {
                mOnlineName
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override val productType: String?
        get() = mProductType

    /**
     * Always false, whatever the JSON held.
     */
    override val selected: Boolean
        get() = false

    /**
     * The companion is named CREATOR so that Kotlin exposes it as the static CREATOR field the
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<ServiceProductV3> {
        const val ONLINE_NAME_EW_1Y = "EW 1Y"
        const val ONLINE_NAME_EW_2Y = "EW 2Y"
        const val ONLINE_NAME_EW_3Y = "EW 3Y"
        const val ONE_YEAR = "1-Year"
        const val TWO_YEARS = "2-Year"
        const val THREE_YEARS = "3-Year"

        override fun createFromParcel(parcel: Parcel): ServiceProductV3 {
            return ServiceProductV3(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<ServiceProductV3?> {
            return arrayOfNulls(size)
        }
    }

    override val yearOfWarranty: Int?
        get() = mYearOfWarranty
    override val code: String?
        get() = mCode

    override val price: PriceContract?
        get() = mPrice

    override val stock: StockContract?
        get() = mStock
}
