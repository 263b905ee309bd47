/*
 * Holds a discount's start and end dates, type, price and value, and round-trips them through an
 * Android Parcel, with CREATOR rebuilding instances through the Parcel constructor.
 */
package com.jalladex.carrefouruae.data.model.productv3

import android.os.Parcel
import android.os.Parcelable

data class DiscountV3 (
	val endDate: String,
	val price: Double,
	val startDate: String,
	val type: String,
	val value: Double
):Parcelable{
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Field order here must match the Parcel constructor's reads: string, double, string, string,
	 * double.
	 */
	override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
		dest.writeString(endDate)
		dest.writeDouble(price)
		dest.writeString(startDate)
		dest.writeString(type)
		dest.writeDouble(value)
	}

	// A missing string is read back as the text "null"
	constructor(source: android.os.Parcel) : this(
		 source.readString().toString(),
		 source.readDouble(),
		 source.readString().toString(),
		 source.readString().toString(),
		 source.readDouble()
	)

	companion object {

		// Android reads this static field to unparcel DiscountV3 instances and arrays.
		@JvmField val CREATOR: Parcelable.Creator<DiscountV3> = object : Parcelable.Creator<DiscountV3> {
			override fun createFromParcel(source: android.os.Parcel): DiscountV3 {
				return DiscountV3(source)
			}

			override fun newArray(size: Int): Array<DiscountV3?> {
				return arrayOfNulls(size)
			}
		}
	}
}
