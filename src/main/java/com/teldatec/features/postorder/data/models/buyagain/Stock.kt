/*
 * Maps a product's stock JSON onto StockContract. The status and value getters return the parsed
 * fields unchanged, and getStockLevel reports maxQuantity instead of the value field.
 */
package com.teldatec.features.postorder.data.models.buyagain

import android.os.Parcel
import android.os.Parcelable

import com.jalladex.persistence.data.product.contract.StockContract
import com.google.gson.annotations.SerializedName

class Stock : StockContract {
    @SerializedName("isAvailable")
    val isAvailable: Boolean? = null

    @SerializedName("stockLevelStatus")
    val mStockLevelStatus: String? = null

    @SerializedName("value")
    var mValue: Int? = null

    /**
     * Keeps its initializer of 0 when the JSON omits the key, because the class has a no-argument
     * constructor for Gson to use.
     */
    @SerializedName("maxQuantity")
    var maxQuantity: Int =0

    override fun getStockLevelStatus(): String? {
        return mStockLevelStatus
    }

    override fun getValue(): Int? {
        return mValue
    }

    override fun getProductPos(): String {
        TODO("Not yet implemented")
    }

    /**
     * The stock level comes from maxQuantity, not from mValue, so the two getters can disagree.
     */
    override fun getStockLevel(): Int {
        return maxQuantity
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Stock> {
        override fun createFromParcel(parcel: Parcel): Stock {
            parcel.readInt() // value is ignored
            return Stock()
        }

        override fun newArray(size: Int): Array<Stock?> {
            return arrayOfNulls(size)
        }
    }
}
