/*
 * Gson-filled feature whose parceling @Parcelize generates from the three constructor fields.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationFeatureContract
import kotlinx.parcelize.Parcelize

/**
 * One feature of a product's classification, e.g. "Energy" with its values.
 */
@Parcelize
data class Feature(
    @SerializedName("code") val mCode: String? = null,
    @SerializedName("name") val mName: String? = null,
    @SerializedName("featureValues") val mFeatureValues: List<FeatureValue>? = null
) : ClassificationFeatureContract, Parcelable {

    override fun getCode(): String = mCode.orEmpty()

    override fun getName(): String? = mName

    /**
     * Missing values give an empty list, so callers can iterate without a null check; getCode
     * likewise gives an empty string.
     */
    override fun getClassificationFeatureList(): List<FeatureValue> = mFeatureValues.orEmpty()
}
