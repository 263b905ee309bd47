/*
 * A selectable return reason. Gson fills it from id and name, and it is passed as a Parcelable
 * that carries only those two strings.
 */
package com.teldatec.features.postorder.data.models.returncreation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class ReturnReason (
    @SerializedName("id")
    var reasonCode: String,
    @SerializedName("name")
    var reasonName: String,
) : Parcelable {

    /**
     * selected is not written to the parcel, so a copy read back always starts as false.
     */
    var selected : Boolean = false

    fun canShowPackagingConditions(isHideDeliveryOption: Boolean): Boolean {
        return isHideDeliveryOption.not()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reasonCode)
        out.writeString(reasonName)
    }

    companion object CREATOR : Parcelable.Creator<ReturnReason> {
        override fun createFromParcel(parcel: Parcel): ReturnReason {
            // The !! calls throw if either string was written as null.
            return ReturnReason(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReturnReason?> {
            return arrayOfNulls(size)
        }
    }


}
