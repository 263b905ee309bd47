/*
 * Holds a price range filter with min, max, originalMin, originalMax and a list of bar values, all
 * kept as strings, plus selection, result count and enabled flags. Only name, code and type go to
 * FilterModel. The rest lives here and is compared, hashed, copied and parcelled in one fixed
 * field order. findRangeIndex turns a value into a position in rangeBarValues by comparing the
 * results of toNumber.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign

import android.os.Parcel
import android.os.Parcelable
import converters.toNumber

class PriceRangeFilter @JvmOverloads constructor(
    override val name: String = "",
    override val code: String = "",
    override val type: String? = PriceRangeFilter::class.java.simpleName,
    val parentCategory: String,
    var isSelected: Boolean = false,
    var originalMin: String = "",
    var originalMax: String = "",
    var min: String = "",
    var max: String = "",
    var rangeBarValues: List<String> = emptyList(),
    var resultCount: Int = 0,
    var isEnabled: Boolean = true
) : FilterModel(name, code, type), Parcelable{

    override fun copy(): PriceRangeFilter {
        // map { it } builds a new list, so the copy does not share its list instance with this
        // filter.
        return PriceRangeFilter(
            name,
            code,
            type,
            parentCategory,
            isSelected,
            originalMin,
            originalMax,
            min,
            max,
            rangeBarValues.map { it },
            resultCount,
            isEnabled
        )
    }

    // Index of the last bar value before the first one greater than [value]; 0 if there is none.
    fun findRangeIndex(value: String) : Int {

        // Starts at -1 so that an empty rangeBarValues, or a first bar value already above value,
        // can be told apart after the loop.
        var index = -1

        for (i in 0 until rangeBarValues.size) {

            val doubleValue = rangeBarValues[i].toNumber()

            // The loop stops at the first greater bar value and never looks at later entries. For
            // example, if toNumber gives 0, 50 and 100 for the bars and 70 for value, steps i=0
            // and i=1 set index to 1, step i=2 breaks, and the result is 1.
            if(doubleValue > value.toNumber()) break

            index = i
        }

        // An empty list and a value below the first bar both map to 0, which is also the result
        // for a value that reaches only the first bar.
        return if(index < 0) {
            0
        } else {
            index
        }
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is PriceRangeFilter) return false
        if(name != other.name) return false
        if(code != other.code) return false
        if(type != other.type) return false
        if(parentCategory != other.parentCategory) return false
        if(isSelected != other.isSelected) return false
        if(originalMin != other.originalMin) return false
        if(originalMax != other.originalMax) return false
        if(min != other.min) return false
        if(max != other.max) return false
        // rangeBarValues is compared by list content, element by element.
        if(rangeBarValues != other.rangeBarValues) return false
        if(resultCount != other.resultCount) return false
        if(isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + parentCategory.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + originalMin.hashCode()
        result = 31 * result + originalMax.hashCode()
        result = 31 * result + min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + rangeBarValues.hashCode()
        result = 31 * result + resultCount.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceRangeFilter(name=$name, code=$code, type=$type, parentCategory=$parentCategory, isSelected=$isSelected, originalMin=$originalMin, originalMax=$originalMax, min=$min, max=$max, rangeBarValues=$rangeBarValues, resultCount=$resultCount, isEnabled=$isEnabled)"
    }

    // region PARCELABLE

    override fun describeContents() = 0

    /**
     * writeStringList pairs with createStringArrayList in CREATOR, so the list comes back as a new
     * ArrayList.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(code)
        writeString(type)
        writeString(parentCategory)
        writeInt((if (isSelected) 1 else 0))
        writeString(originalMin)
        writeString(originalMax)
        writeString(min)
        writeString(max)
        writeStringList(rangeBarValues)
        writeInt(resultCount)
        writeInt((if (isEnabled) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceRangeFilter> = object : Parcelable.Creator<PriceRangeFilter> {
            // Reads in the order writeToParcel writes; every String except type is read with !!.
            override fun createFromParcel(parcel: Parcel): PriceRangeFilter = PriceRangeFilter(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
            override fun newArray(size: Int): Array<PriceRangeFilter?> = arrayOfNulls(size)
        }
    }

    // endregion
}
