/*
 * Wraps one Operation value for passing in a Parcel. writeValue tags the value with its type, and
 * the Parcel constructor reads it back with this class's loader and casts it. If the stored value
 * is null or not an Operation, that cast throws.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.local

import android.os.Parcel
import android.os.Parcelable

data class FtgSummaryPageOperation(val operation: Operation) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(FtgSummaryPageOperation::class.java.classLoader) as Operation
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(operation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FtgSummaryPageOperation> {
        override fun createFromParcel(parcel: Parcel): FtgSummaryPageOperation {
            return FtgSummaryPageOperation(parcel)
        }

        override fun newArray(size: Int): Array<FtgSummaryPageOperation?> {
            return arrayOfNulls(size)
        }
    }
}
