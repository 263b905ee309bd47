/*
 * Models one product filter read from JSON, using Gson key names while Jackson ignores unknown
 * keys, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: name and code, priority, three booleans
 * as ints, a counted list of FilterValue, then originalMax and originalMin. The selected price
 * range is held as indices into filterValues, with -1 meaning unset.
 */
package com.jalladex.carrefouruae.api.model.product

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class Filter(@SerializedName("name")
                       var name: String = "",
                  @SerializedName("code")
                       var code: String = "",
                  @SerializedName("priority")
                       var priority: Int = 0,
                  @SerializedName("category")
                       var category: Boolean = false,
                  @SerializedName("multiSelect")
                       var multiSelect: Boolean = false,
                  @SerializedName("visible")
                       var visible: Boolean = false,
                  @SerializedName("values")
                       var filterValues: List<FilterValue> = emptyList(),
                  @SerializedName("originalMax")
                       var originalMax: String = "",
                  @SerializedName("originalMin")
                       var originalMin: String = "",
) : Parcelable {
    /**
     * These backup copies and the selections below are not written to the parcel, so after a
     * parcel round trip they are all -1 again.
     */
    var minPriceSelectedBackup = -1
    var maxPriceSelectedBackup = -1
    /**
     * Reading an unset (-1) minimum yields 0, the first value index.
     */
    var minPriceSelected = -1
        get() = if (field == -1) 0 else field
    /**
     * Reading an unset maximum yields the last index: with 5 values it reads 4, and with an empty
     * list it reads -1.
     */
    var maxPriceSelected = -1
        get() = if (field == -1) filterValues.size - 1 else field

    /**
     * Builds a filter from name, code and values only, leaving the other properties at their
     * defaults.
     */
    constructor(name: String, code: String, filterValues: MutableList<FilterValue>) : this("", "", 0, false, false, false, ArrayList(), "", "") {
        this.name = name
        this.code = code
        this.filterValues = filterValues
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(priority)
        dest.writeInt(if (category) 1 else 0)
        dest.writeInt(if (multiSelect) 1 else 0)
        dest.writeInt(if (visible) 1 else 0)
        // The count is written first so that createFromParcel knows how many FilterValue entries
        // to read back.
        dest.writeInt(filterValues.size)
        for (value in filterValues) {
            value.writeToParcel(dest, flags)
        }
        dest.writeString(originalMax)
        dest.writeString(originalMin)
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            // Reads must follow the exact write order; the !! throws if a stored string comes back
            // null.
            val name = parcel.readString()!!
            val code = parcel.readString()!!
            val priority = parcel.readInt()
            val category = parcel.readInt() != 0
            val multiSelect = parcel.readInt() != 0
            val visible = parcel.readInt() != 0
            val valuesCount = parcel.readInt()
            val values = mutableListOf<FilterValue>()
            for (i in 0 until valuesCount) {
                values.add(FilterValue.CREATOR.createFromParcel(parcel))
            }
            val originalMax = parcel.readString()!!
            val  originalMin = parcel.readString()!!
            return Filter(name, code, priority, category, multiSelect, visible, values, originalMax, originalMin)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}
