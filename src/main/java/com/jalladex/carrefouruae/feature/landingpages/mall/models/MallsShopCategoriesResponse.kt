/*
 * A response for a mall's shop categories with a banner, a list of components, a description and a
 * header, and it can be sent through a Parcel. The component list is written with a presence flag
 * first, so a null list and an empty list are rebuilt as different values.
 */
package com.jalladex.carrefouruae.feature.landingpages.mall.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.base.AcceptableResponse

@SuppressLint("ParcelCreator")
open class MallsShopCategoriesResponse (
    val banner: Banner?,
    val components: List<Component?>?,
    val description: String?,
    val header: String?
) : Parcelable, AcceptableResponse {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        out.writeParcelable(banner, parcelFlag)
        // Flag 0 means a null list. Flag 1 is followed by the size and then each element. For
        // example, two components write 1, 2 and two parcelables, while an empty list writes 1, 0.
        if (components == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(components.size)
            for (element in components)
                out.writeParcelable(element, parcelFlag)
        }
        out.writeString(description)
        out.writeString(header)
    }

    companion object CREATOR: Parcelable.Creator<MallsShopCategoriesResponse> {
        override fun createFromParcel(parcel: Parcel): MallsShopCategoriesResponse {
            // Arguments are evaluated left to right, so the banner, the list flag, the size, the
            // elements and the two strings are read in the order they were written.
            return MallsShopCategoriesResponse(parcel.readParcelable(MallsShopCategoriesResponse::class.java
                .classLoader), if (parcel.readInt() == 0) {
                null
            } else {
                arrayListOf<Component?>().apply {
                    // Runs once for each written element, and a null element comes back as a null
                    // entry in the list.
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<Component>(MallsShopCategoriesResponse::class.java
                            .classLoader))
                    }
                } }, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MallsShopCategoriesResponse?> {
            return arrayOfNulls(size)
        }

    }
}
