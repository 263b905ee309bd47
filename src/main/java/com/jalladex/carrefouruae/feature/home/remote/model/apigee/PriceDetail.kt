/*
 * Holds one nested price entry as Gson maps it and carries it across Android Parcels; Price keeps
 * several of these and reads their value or price fields, so the Parcel constructor must read
 * fields in the same order writeToParcel writes them.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PriceDetail() : Parcelable {

    @SerializedName("priceType")
    private var priceType: String? = null

    @SerializedName("currencyIso")
    var currencyIso: String? = null

    @SerializedName("formattedValue")
    var formattedValue: String? = null

    @SerializedName("mafCurrency")
    var mafCurrency: String? = null

    @SerializedName("currencyName")
    var currencyName: String? = null

    @SerializedName("value")
    var value: Double? = null

    @SerializedName("price")
    var price: Double? = null


    /**
     * priceType is not parceled and comes back null. value and price are read as nullable doubles
     * here.
     */
    constructor(parcel: Parcel) : this() {
        currencyIso = parcel.readString()
        formattedValue = parcel.readString()
        mafCurrency = parcel.readString()
        currencyName = parcel.readString()
        // The as? cast gives null when a null was stored, so a missing amount stays null after the
        // round trip rather than becoming 0.0.
        value = parcel.readValue(Double::class.java.classLoader) as? Double
        price = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyIso)
        parcel.writeString(formattedValue)
        parcel.writeString(mafCurrency)
        parcel.writeString(currencyName)
        // value and price are written as nullable values.
        parcel.writeValue(value)
        parcel.writeValue(price)
    }

    /**
     * Used by Android to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PriceDetail> {
        override fun createFromParcel(parcel: Parcel): PriceDetail {
            return PriceDetail(parcel)
        }

        override fun newArray(size: Int): Array<PriceDetail?> {
            return arrayOfNulls(size)
        }
    }
}
