/*
 * Holds a review author's uid and name, which Gson fills from the JSON keys "uid" and "name". It
 * exposes them through PrincipalContract and flattens them into a Parcel and back.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PrincipalContract
import com.google.gson.annotations.SerializedName

data class Principal(
    @SerializedName("uid") val mUid: String? = null,
    @SerializedName("name") val mName: String? = null
) : PrincipalContract {
    override val name: String?
        get() = mName
    override val uid: String?
        get() = mUid

    companion object CREATOR : Parcelable.Creator<Principal> {
        override fun createFromParcel(parcel: Parcel): Principal {
            return Principal(parcel)
        }

        override fun newArray(size: Int): Array<Principal?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them, uid then name. Changing the
     * order on either side alone would swap the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mUid)
        parcel.writeString(mName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
