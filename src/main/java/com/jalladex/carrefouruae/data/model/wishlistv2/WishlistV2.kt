/*
 * Models a wishlist summary with its id, name, item count, default flag and optional offer text.
 * Gson maps it from JSON keys, and it moves between components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order. Equality compares every field, while hashing
 * uses only the id.
 */
package com.jalladex.carrefouruae.data.model.wishlistv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WishlistV2(
    @SerializedName("list_id")
    val listId: String,
    @SerializedName("list_name")
    var listName: String,
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("is_default")
    var isDefault: Boolean = false,
    @SerializedName("offerTextIfAny")
    val offerTextIfAny: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(listId)
        parcel.writeString(listName)
        parcel.writeInt(count)
        // The flag travels as an Int, 1 or 0, and createFromParcel treats any nonzero value as
        // true.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeString(offerTextIfAny)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WishlistV2) return false

        if (listId != other.listId) return false
        if (listName != other.listName) return false
        if (count != other.count) return false
        if (isDefault != other.isDefault) return false
        if (offerTextIfAny != other.offerTextIfAny) return false

        return true
    }

    /**
     * Hashing on listId alone stays consistent with equals, since equal lists always share a
     * listId.
     */
    override fun hashCode(): Int = listId.hashCode()

    companion object CREATOR : Parcelable.Creator<WishlistV2> {
        override fun createFromParcel(parcel: Parcel): WishlistV2 {
            // offerTextIfAny is read without !! because it may be null; the first two strings must
            // be non-null.
            return WishlistV2(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WishlistV2?> {
            return arrayOfNulls(size)
        }
    }
}
