/*
 * Parcelable model of one classification group, filled from JSON by Gson, with parceling written
 * by hand in the order code, name, features.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract

/**
 * One group of a product's technical details (e.g. "consumable" for the nutrition facts): its code,
 * name and features.
 */
data class Classification(
    @SerializedName("code") val mCode: String? = null,
    @SerializedName("name") val mName: String? = null,
    @SerializedName("features") val features: List<Feature>? = null
) : ClassificationContract, Parcelable {

    /**
     * The code is never null for callers (empty when missing), while getName and
     * getClassificationFeatureList pass null through.
     */
    override fun getCode(): String = mCode.orEmpty()

    override fun getName(): String? = mName

    override fun getClassificationFeatureList(): List<Feature>? = features

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel's reads: code, name, then the feature list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCode)
        parcel.writeString(mName)
        parcel.writeList(features)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Classification> = object : Parcelable.Creator<Classification> {
            // A list written as null reads back as null; filterIsInstance keeps only Feature
            // elements from the untyped list.
            override fun createFromParcel(parcel: Parcel): Classification = Classification(
                parcel.readString(),
                parcel.readString(),
                parcel.readArrayList(Feature::class.java.classLoader)?.filterIsInstance<Feature>()
            )

            override fun newArray(size: Int): Array<Classification?> = arrayOfNulls(size)
        }
    }
}
