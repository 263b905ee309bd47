/*
 * Describes one way a customer can return an item. Gson fills it, and it travels between
 * components as a Parcelable. It also has helpers that decide which return sections to show. Each
 * helper returns false whenever isHideDeliveryOption is true, and the two pick-up helpers also
 * require the given id to equal PICK_UP.
 */
package com.teldatec.features.postorder.data.models.returncreation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReturnMethod(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("displayStores")
    var displayStores: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The id parameter shadows the id property, so this compares the caller's value, not this
     * method's own id.
     */
    fun canShowPickUpTime(isHideDeliveryOption: Boolean, id: String): Boolean {
        return isHideDeliveryOption.not() && PICK_UP == id
    }

    fun canShowReturnLocation(isHideDeliveryOption: Boolean, returnMethodId: String): Boolean {
        return isHideDeliveryOption.not() && PICK_UP == returnMethodId
    }

    fun canShowReturnMethod(isHideDeliveryOption: Boolean): Boolean {
        return isHideDeliveryOption.not()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        // A set displayStores writes two ints: 1, then 1 for true or 0 for false. A null one
        // writes a single 0. createFromParcel reads them back in that order.
        displayStores?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ReturnMethod> {
        const val RETURN_TO_STORE = "STORERETURN"
        const val PICK_UP = "PICKUP"
        override fun createFromParcel(parcel: Parcel): ReturnMethod {
            return ReturnMethod(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReturnMethod?> {
            return arrayOfNulls(size)
        }
    }


}
