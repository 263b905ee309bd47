/*
 * A page component with an optional banner, category id, id, description and title that can be
 * sent through a Parcel. The banner is written as a nested Parcelable, and the four strings follow
 * in a fixed order that createFromParcel reads back.
 */
package com.jalladex.carrefouruae.feature.landingpages.mall.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class Component (
    val banner: Banner?,
    val categoryId: String?,
    private val componentId: String?,
    val description: String?,
    val title: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        // A null banner is allowed, and reading it back gives null.
        out.writeParcelable(banner, parcelFlag)
        out.writeString(categoryId)
        out.writeString(componentId)
        out.writeString(description)
        out.writeString(title)
    }

    companion object CREATOR: Parcelable.Creator<Component> {
        override fun createFromParcel(parcel: Parcel): Component {
            // Component's class loader is used to rebuild the nested Banner. The read order must
            // match writeToParcel exactly.
            return Component(parcel.readParcelable(Component::class.java.classLoader), parcel.readString(),parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Component?> {
            return arrayOfNulls(size)
        }

    }
}
