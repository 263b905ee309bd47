/*
 * Holds a stock status text and an optional numeric level. Gson fills them from the JSON keys
 * status and value, and they are exposed through the StockContract getters and setters. For a
 * parcel, the status is written first, then a presence flag for the level, then the level itself
 * if present; createFromParcel reads them back in the same order.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.product.contract.StockContract
import com.google.gson.annotations.SerializedName

data class StockIndicator(
    @SerializedName("status") private var status: String?,
    @SerializedName("value") private var mValue: Int?
) : StockContract, Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel, and a restored instance starts with an empty string.
     */
    private var pos: String = ""

    override fun getProductPos(): String {
        return pos
    }
    fun setPosValue(pos: String) {
        this.pos = pos
    }

    /**
     * Returns 0 when no level is known, while getValue returns the raw null.
     */
    override fun getStockLevel(): Int {
        return mValue ?: 0 }

    override fun getStockLevelStatus(): String? {
        return status }

    override fun getValue(): Int? {
        return mValue }

    fun setStockLevel(level: Int) {
        mValue = level }

    fun setStockLevelStatus(status: String) {
        this.status = status }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        val mValue = this.mValue
        if (mValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockIndicator> = object : Parcelable.Creator<StockIndicator> {
            override fun createFromParcel(inB: Parcel): StockIndicator {
                // A flag of 0 means the writer had a null level, so no second int is read; a flag
                // of 1 means the level follows.
                return StockIndicator(inB.readString(),
                    if (inB.readInt() == 0) null else inB.readInt()
                    )
            }

            override fun newArray(size: Int): Array<StockIndicator?> {
                return arrayOfNulls(size)
            }
        }
    }
}
