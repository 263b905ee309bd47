/*
 * A response holding a banner and a list of shops, such as the shops of one type, that can be sent
 * through a Parcel. Its list encoding matches MallsShopCategoriesResponse: a flag for null or
 * present, then the size, then each Shop as a nested Parcelable. Nothing is written after the
 * list, so the reader stops once the last shop is read.
 */
package com.jalladex.carrefouruae.feature.landingpages.mall.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.base.AcceptableResponse

@SuppressLint("ParcelCreator")
open class ShopsByTypeResponse (
    val banner: Banner?,
    val shops: List<Shop?>?
) : Parcelable, AcceptableResponse {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        out.writeParcelable(banner, parcelFlag)
        // Flag 0 means the list is null. Three shops write 1, 3 and three parcelables, and an
        // empty list writes 1, 0.
        if (shops == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(shops.size)
            for (element in shops)
                out.writeParcelable(element, parcelFlag)
        }
    }

    companion object CREATOR: Parcelable.Creator<ShopsByTypeResponse> {
        override fun createFromParcel(parcel: Parcel): ShopsByTypeResponse {
            return ShopsByTypeResponse(parcel.readParcelable(ShopsByTypeResponse::class.java
                .classLoader), if (parcel.readInt() == 0) {
                null
            } else {
                arrayListOf<Shop?>().apply {
                    // The size read here decides how many shop entries are read, and a null shop
                    // stays null in the list.
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<Shop>(ShopsByTypeResponse::class.java
                            .classLoader))
                    }
                } })
        }

        override fun newArray(size: Int): Array<ShopsByTypeResponse?> {
            return arrayOfNulls(size)
        }

    }
}
