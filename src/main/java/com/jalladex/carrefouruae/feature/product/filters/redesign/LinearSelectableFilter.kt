/*
 * Holds one selectable filter entry that also carries a parent category, facet name, id, parent id
 * and a nesting level, with value equality, a copy and Parcel support. All thirteen constructor
 * values are compared, hashed, copied and written to the Parcel. level is kept only by this class
 * and is not passed to SelectableFilter. CREATOR rebuilds an instance by reading the values in the
 * order writeToParcel writes them, so the two must be edited together.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign

import android.os.Parcel
import android.os.Parcelable

/**
 * resultCount has no default and follows defaulted parameters, so Kotlin callers that skip any
 * defaulted argument must pass it by name; isUserSelected defaults to the isSelected argument.
 */
class LinearSelectableFilter @JvmOverloads constructor(override val name: String,
                                                       override val code: String,
                                                       override val type: String? = LinearSelectableFilter::class.java.simpleName,
                                                       override val parentCategory: String,
                                                       override var isSelected: Boolean = false,
                                                       override var isUserSelected: Boolean = isSelected,
                                                       override var isVisible: Boolean = true,
                                                       override val facetName: String = "",
                                                       override val id: String = "",
                                                       override val isParentMultiSelectable: Boolean = false,
                                                       override var resultCount: Int,
                                                       override val parentId: String = "",
                                                       val level: Int = 0
) : SelectableFilter(name, code, type, parentCategory = parentCategory, isSelected = isSelected,
        isUserSelected = isUserSelected, isParentMultiSelectable = isParentMultiSelectable,
        isVisible = isVisible, id = id, facetName = facetName, resultCount = resultCount,
        parentId = parentId), Parcelable {

    override fun describeContents() = 0

    // Covers every constructor value, including the mutable isSelected, isUserSelected, isVisible
    // and resultCount, so two entries with the same code stop being equal once their selection or
    // count differs.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LinearSelectableFilter) return false

        if(this.name != other.name) return false
        if(this.code != other.code) return false
        if(this.type != other.type) return false
        if(this.parentCategory != other.parentCategory) return false
        if(this.isSelected != other.isSelected) return false
        if(this.isUserSelected != other.isUserSelected) return false
        if(this.isVisible != other.isVisible) return false
        if (this.facetName != other.facetName) return false
        if(this.id != other.id) return false
        if(this.isParentMultiSelectable != other.isParentMultiSelectable) return false
        if(this.resultCount != other.resultCount) return false
        if(this.parentId != other.parentId) return false
        if(this.level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same thirteen values as equals, in the same order, so equal instances give
        // the same hash.
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + parentCategory.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isUserSelected.hashCode()
        result = 31 * result + isVisible.hashCode()
        result = 31 * result + facetName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isParentMultiSelectable.hashCode()
        result = 31 * result + resultCount.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + level.hashCode()
        return result
    }

    override fun copy(): LinearSelectableFilter {
        // Arguments are positional and must follow the constructor order; swapping two adjacent
        // String values such as facetName and id would still compile and would exchange them.
        return LinearSelectableFilter(name, code, type, parentCategory, isSelected, isUserSelected, isVisible, facetName, id, isParentMultiSelectable, resultCount, parentId, level)
    }

    override fun toString(): String {
        return "LinearSelectableFilter(name=$name, code=$code, type=$type, parentCategory=$parentCategory, isSelected=$isSelected, isUserSelected=$isUserSelected, isVisible=$isVisible, facetName=$facetName, id=$id, isParentMultiSelectable=$isParentMultiSelectable, resultCount=$resultCount, parentId=$parentId, level=$level)"
    }

    // Writes four strings, three flags as 1/0 ints, facetName and id, a fourth flag, resultCount,
    // parentId and level; empty defaults go out as empty strings, not null, which the !! reads in
    // CREATOR depend on.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(code)
        writeString(type)
        writeString(parentCategory)
        writeInt((if (isSelected) 1 else 0))
        writeInt((if (isUserSelected) 1 else 0))
        writeInt((if (isVisible) 1 else 0))
        writeString(facetName)
        writeString(id)
        writeInt((if (isParentMultiSelectable) 1 else 0))
        writeInt(resultCount)
        writeString(parentId)
        writeInt(level)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinearSelectableFilter> = object : Parcelable.Creator<LinearSelectableFilter> {
            // type is the only value read without !!, which matches its nullable declaration.
            override fun createFromParcel(parcel: Parcel): LinearSelectableFilter = LinearSelectableFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
            )
            override fun newArray(size: Int): Array<LinearSelectableFilter?> = arrayOfNulls(size)
        }
    }
}
