/*
 * Describes how a product is bought in quantities. It holds the step a quantity moves by, the
 * optional items per unit, maximum, unit item and minimum, and optional size and unit-of-measure
 * text. It is a Parcelable whose equality and hash cover all seven fields. Inside this package the
 * bare name Unit refers to this class, not kotlin.Unit.
 */
package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.os.Parcel
import android.os.Parcelable

class Unit (
    val incrementBy: Double,
    val itemsPerUnit: Int?,
    val max: Int?,
    val unitItem: Int?,
    val min: Double?,
    val size: String?,
    val unitOfMeasure: String?
) : Parcelable {

    // Nullable values are written with writeValue, so they are read back with readValue
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * incrementBy is written as a plain double. The nullable numbers go through writeValue, which
     * stores a type tag so a null comes back as null, and the two strings follow last. This order
     * must match the Parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(incrementBy)
        parcel.writeValue(itemsPerUnit)
        parcel.writeValue(max)
        parcel.writeValue(unitItem)
        parcel.writeValue(min)
        parcel.writeString(size)
        parcel.writeString(unitOfMeasure)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Unit) return false

        // compareTo makes NaN equal NaN; the boxed min below uses equals, which treats Double the
        // same way.
        if (incrementBy.compareTo(other.incrementBy) != 0) return false
        if (itemsPerUnit != other.itemsPerUnit) return false
        if (max != other.max) return false
        if (unitItem != other.unitItem) return false
        if (min != other.min) return false
        if (size != other.size) return false
        if (unitOfMeasure != other.unitOfMeasure) return false

        return true
    }

    override fun hashCode(): Int {
        var result = incrementBy.hashCode()
        result = 31 * result + (itemsPerUnit?.hashCode() ?: 0)
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + (unitItem?.hashCode() ?: 0)
        result = 31 * result + (min?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (unitOfMeasure?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Unit(incrementBy=$incrementBy, itemsPerUnit=$itemsPerUnit, max=$max, unitItem=$unitItem, min=$min, size=$size, unitOfMeasure=$unitOfMeasure)"
    }

    companion object CREATOR : Parcelable.Creator<Unit> {
        override fun createFromParcel(parcel: Parcel): Unit {
            return Unit(parcel)
        }

        override fun newArray(size: Int): Array<Unit?> {
            return arrayOfNulls(size)
        }
    }
}
