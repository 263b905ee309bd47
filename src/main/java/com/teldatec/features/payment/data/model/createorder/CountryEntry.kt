/*
 * Holds one key/value string pair, which Gson maps from the JSON names "key" and "value".
 * writeToParcel writes the key and then the value, and the private constructor reads them back in
 * that same order.
 */
package com.teldatec.features.payment.data.model.createorder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CountryEntry() : Parcelable {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: String? = null

    constructor(key: String?, value: String?) : this() {
        this.key = key
        this.value = value
    }

    /**
     * This private path starts from the empty primary constructor and then fills both fields from
     * the parcel. A null string written for either field comes back as null.
     */
    private constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryEntry> {
        override fun createFromParcel(parcel: Parcel): CountryEntry {
            return CountryEntry(parcel)
        }

        override fun newArray(size: Int): Array<CountryEntry?> {
            return arrayOfNulls(size)
        }
    }
}
