/*
 * Holds a header entry in the filter list as a SelectableFilter whose isParentMultiSelectable is
 * fixed to false and isVisible to true, with value equality, a copy and Parcel support. Only name,
 * code, type, the two selection flags and resultCount are compared, hashed, copied and parcelled.
 * The two fixed values are set again by the constructor each time, so they come through copy and
 * parcelling unchanged. writeToParcel and CREATOR must keep the same field order, because Parcel
 * values are read back by position.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign

import android.os.Parcel
import android.os.Parcelable

/**
 * isUserSelected defaults to the isSelected argument, so HeaderSelectableFilter("A", "a",
 * isSelected = true) starts with both flags true; type defaults to the class's simple name.
 */
class HeaderSelectableFilter @JvmOverloads constructor(override val name: String,
                                                       override val code: String,
                                                       override val type: String? = HeaderSelectableFilter::class.java.simpleName,
                                                       override var isSelected: Boolean = false,
                                                       override var isUserSelected: Boolean = isSelected,
                                                       override var resultCount: Int = 0) : SelectableFilter(name,
                                                                                                             code,
                                                                                                             type,
                                                                                                             isSelected = isSelected,
                                                                                                             isUserSelected = isUserSelected,
                                                                                                             isParentMultiSelectable = false,
                                                                                                             isVisible = true,
                                                                                                             resultCount = resultCount),  Parcelable {

    override fun describeContents() = 0

    // Because isSelected, isUserSelected and resultCount are var and take part in equals and
    // hashCode, an instance should not be changed while it is a key in a hash-based set or map, or
    // it will no longer be found there.
    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other !is HeaderSelectableFilter) return false

        if(this.name != other.name) return false
        if(this.code != other.code) return false
        if(this.type != other.type) return false
        if(this.isSelected != other.isSelected) return false
        if(this.isUserSelected != other.isUserSelected) return false
        if(this.resultCount != other.resultCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, in the same order, with the multiplier 31, so equal
        // instances hash alike; a null type adds 0.
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isUserSelected.hashCode()
        result = 31 * result + resultCount.hashCode()
        return result
    }

    override fun copy(): HeaderSelectableFilter {
        return HeaderSelectableFilter(name, code, type, isSelected, isUserSelected, resultCount)
    }

    override fun toString(): String {
        return "HeaderSelectableFilter(name=$name, code=$code, type=$type, isSelected=$isSelected, isUserSelected=$isUserSelected, resultCount=$resultCount)"
    }

    // Booleans go out as ints 1 or 0, and CREATOR turns them back with != 0.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(code)
        writeString(type)
        writeInt((if (isSelected) 1 else 0))
        writeInt((if (isUserSelected) 1 else 0))
        writeInt(resultCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderSelectableFilter> = object : Parcelable.Creator<HeaderSelectableFilter> {
            // name and code are read with !!, so a Parcel holding null in either place throws
            // NullPointerException; type alone may come back null.
            override fun createFromParcel(parcel: Parcel): HeaderSelectableFilter = HeaderSelectableFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt()
            )
            override fun newArray(size: Int): Array<HeaderSelectableFilter?> = arrayOfNulls(size)
        }
    }
}
