/*
 * Holds one review that Gson parses from JSON, with its author nested as a Principal, and exposes
 * each field through ReviewContract. To parcel a review, writeToParcel writes seven values in a
 * fixed order, and the Parcel constructor reads them back in that same order. The author goes in
 * as a nested Parcelable and the rating as a boxed value, so either one can be null.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PrincipalContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import com.google.gson.annotations.SerializedName

data class Review(
    @SerializedName("date") val mDate: String? = null,
    @SerializedName("principal") val mPrincipal: Principal? = null,
    @SerializedName("rating") val mRating: Double? = null,
    @SerializedName("alias") val mAlias: String? = null,
    @SerializedName("comment") val mComment: String? = null,
    @SerializedName("id") val mId: String? = null,
    @SerializedName("headline") val mHeadline: String? = null
) : ReviewContract {
    override val alias: String?
        get() = mAlias
    override val comment: String?
        get() = mComment
    override val date: String?
        get() = mDate
    override val headline: String?
        get() = mHeadline
    override val id: String?
        get() = mId
    override val principal: PrincipalContract?
        get() = mPrincipal
    override val rating: Double?
        get() = mRating

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            return Review(parcel)
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * readParcelable needs Principal's class loader to rebuild the author, and an author written
     * as null comes back as null. readValue returns null for a null rating, and the as? cast keeps
     * the result a Double?.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Principal::class.java.classLoader),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mDate)
        // Passes the same flags on, so the nested Principal is written under the same rules as
        // this review.
        parcel.writeParcelable(mPrincipal, flags)
        parcel.writeValue(mRating)
        parcel.writeString(mAlias)
        parcel.writeString(mComment)
        parcel.writeString(mId)
        parcel.writeString(mHeadline)
    }

    override fun describeContents(): Int {
        return 0
    }
}
