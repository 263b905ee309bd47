/*
 * Holds a product link as four nullable strings, href, kind, rel and type, of which only href can
 * be read from outside. It can be passed between Android components as a Parcelable, and it
 * compares, hashes and prints by all four fields.
 */
package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.os.Parcel
import android.os.Parcelable

class ProductUrl(
     val href: String?,
     private val kind: String?,
     private val rel: String?,
     private val type: String?
) : Parcelable {

    /**
     * Reads the four strings in the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(kind)
        parcel.writeString(rel)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductUrl) return false

        if (href != other.href) return false
        if (kind != other.kind) return false
        if (rel != other.rel) return false
        if (type != other.type) return false

        return true
    }

    /**
     * A null field contributes 0, and each step multiplies by 31, so swapping two field values
     * changes the hash.
     */
    override fun hashCode(): Int {
        var result = href?.hashCode() ?: 0
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + (rel?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductUrl(href=$href, kind=$kind, rel=$rel, type=$type)"
    }

    companion object CREATOR : Parcelable.Creator<ProductUrl> {
        override fun createFromParcel(parcel: Parcel): ProductUrl {
            return ProductUrl(parcel)
        }

        override fun newArray(size: Int): Array<ProductUrl?> {
            return arrayOfNulls(size)
        }
    }
}
