/*
 * Holds a product's stock state and serves it through the StockContract getters, which return the
 * backing fields unchanged. It is Parcelable, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order with the same types. CREATOR connects the two for the
 * platform.
 */
package com.jalladex.carrefouruae.data.model.productv3

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.jalladex.persistence.data.product.contract.StockContract
import com.google.gson.annotations.SerializedName

@Keep
data class Stock(val isAvailable: Boolean, val maxQuantity: Int?, val pos: String?, @SerializedName("stockLevelStatus")
                 val mStockLevelStatus: String?, @SerializedName("stockLevel")
                 val mStockLevel: Int, @SerializedName("value")
                 val mValue: Int?) : StockContract, Parcelable {

    override fun getProductPos(): String? {
        return pos
    }

    override fun getStockLevel(): Int {
        return mStockLevel
    }

    override fun getStockLevelStatus(): String? {
        return mStockLevelStatus
    }

    override fun getValue(): Int? {
        return mValue
    }

    /**
     * Reads the fields in the order they were written. The first int becomes true only if it is 1.
     * maxQuantity and mValue come back as plain ints, so they are never null after unparcelling.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    // Written in the same order the Parcel constructor reads; nullable ints are written as 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (isAvailable) 1 else 0))
        writeInt(maxQuantity ?: 0)
        writeString(pos)
        writeString(mStockLevelStatus)
        writeInt(mStockLevel)
        writeInt(mValue ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Stock> = object : Parcelable.Creator<Stock> {
            override fun createFromParcel(source: Parcel): Stock = Stock(source)
            override fun newArray(size: Int): Array<Stock?> = arrayOfNulls(size)
        }
    }
}
