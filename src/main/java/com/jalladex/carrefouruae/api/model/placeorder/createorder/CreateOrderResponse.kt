/*
 * Carries the errors list from a create-order call and implements Parcelable so the list can be
 * flattened and rebuilt. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order, or reads on the receiving side shift out of step.
 */
package com.jalladex.carrefouruae.api.model.placeorder.createorder

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.data.model.error.CreateOrderError
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

open class CreateOrderResponse(
    @SerializedName("errors")
    var errors: List<CreateOrderError>? = null
) : IAcceptableResponse, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copies the property into a local so the null check smart-casts it.
        val errors = this.errors
        if (errors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For two errors the layout is 1, 2, then the fields of both errors in list order.
            out.writeInt(errors.size)
            for (v in errors) {
                v.writeToParcel(out, flags)
            }
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateOrderResponse> {
            override fun createFromParcel(parcel: Parcel): CreateOrderResponse {
                // A leading 0 marks a null list; otherwise the size follows.
                val _errors = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Presizes the list to the count read, then each CreateOrderError consumes its
                    // own fields from the parcel.
                    ArrayList<CreateOrderError>(size).also { list ->
                        repeat(size) {
                            list.add(CreateOrderError.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                return CreateOrderResponse(_errors)
            }

            override fun newArray(size: Int): Array<CreateOrderResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
