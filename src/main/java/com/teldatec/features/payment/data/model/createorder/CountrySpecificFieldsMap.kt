/*
 * Wraps a Gson-mapped "entry" list of CountryEntry pairs, flattens it into a HashMap on request
 * and parcels it. writeToParcel writes a presence flag, then the size, then each entry through
 * CountryEntry's own writer. The private constructor reads the same layout and hands each element
 * to CountryEntry.CREATOR.
 */
package com.teldatec.features.payment.data.model.createorder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CountrySpecificFieldsMap() : Parcelable {

    @SerializedName("entry")
    var entry: ArrayList<CountryEntry>? = null

    constructor(entry: ArrayList<CountryEntry>?) : this() {
        this.entry = entry
    }

    private constructor(parcel: Parcel) : this() {
        // A leading 0 marks a null list; otherwise the size and the entries follow
        entry = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // The loop below must run exactly as many times as entries were written, because each
            // pass consumes one entry's two strings from the shared parcel.
            val list = ArrayList<CountryEntry>(size)
            for (i in 0 until size) {
                list.add(CountryEntry.CREATOR.createFromParcel(parcel))
            }
            list
        }
    }

    /**
     * A later entry overwrites an earlier one with the same key, so entries a→1 and a→2 give
     * {a=2}. A null key is stored as the map's null key. The !! throws when entry was never set.
     */
    fun entriesMap(): java.util.HashMap<String?, String?> {
        val entriesMap = java.util.HashMap<String?, String?>()
        for (entry in entry!!) {
            entriesMap[entry.key] = entry.value
        }
        return entriesMap
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val entry = this.entry
        if (entry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many CountryEntry records to
            // consume.
            parcel.writeInt(entry.size)
            for (item in entry) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountrySpecificFieldsMap> {
        override fun createFromParcel(parcel: Parcel): CountrySpecificFieldsMap {
            return CountrySpecificFieldsMap(parcel)
        }

        override fun newArray(size: Int): Array<CountrySpecificFieldsMap?> {
            return arrayOfNulls(size)
        }
    }

}
