package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A discount on a single-source product's price: its type ("PERCENTAGE" or "Direct", an amount
 * off), the discounted price, the amount (a percentage or a sum, by type), when it ends, and the
 * minimum-buying text it comes with.
 */
data class Discount(
    @SerializedName("type")
    val type: String?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("minBuyingValue")
    val minBuyingValue: String?,
) : Parcelable {

    // Read in the order writeToParcel writes; the numbers travel with writeValue, which keeps null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeValue(price)
        parcel.writeValue(amount)
        parcel.writeString(endDate)
        parcel.writeString(minBuyingValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount = Discount(parcel)

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }
}
