/*
 * Holds a quick filter as read from JSON or rebuilt from a Parcel, with nullable name, code, id,
 * selected, type and parentCode. Gson takes its keys from SerializedName, and Jackson skips
 * unknown keys. id and parentCode have private setters, so code outside this class cannot assign
 * them.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
open class QuickFilterModel() : Parcelable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("selected")
    var selected: Boolean? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("parentCode")
    var parentCode: String? = ""
        private set

    /**
     * Reads in the order writeToParcel writes; byte 0 gives null, 1 gives true and any other value
     * gives false.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        code = parcel.readString()
        id = parcel.readString()
        selected = parcel.readByte().let { if (it == 0.toByte()) null else it == 1.toByte() }
        type = parcel.readString()
        parentCode = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(code)
            writeString(id)
            // Encodes the three states of selected as 0 for null, 1 for true and 2 for false.
            writeByte(selected.let { if (it == null) 0.toByte() else if (it) 1.toByte() else 2.toByte() })
            writeString(type)
            // A null parentCode is written as an empty string, so after a round trip it reads back
            // as "" rather than null.
            writeString(parentCode ?: "")
        }
    }

    /**
     * The private constructor limits subclasses to the three nested ones, and each of them fixes
     * value.
     */
    abstract class FilterFlag private constructor(val value: String) {
        class FbcFlag : FilterFlag("isFbc")
        class DealFlag : FilterFlag("deal")
        class BulkFlag : FilterFlag("is_bulk")
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickFilterModel> {
            override fun createFromParcel(`in`: Parcel): QuickFilterModel = QuickFilterModel(`in`)

            override fun newArray(size: Int): Array<QuickFilterModel?> = arrayOfNulls(size)
        }
    }
}
