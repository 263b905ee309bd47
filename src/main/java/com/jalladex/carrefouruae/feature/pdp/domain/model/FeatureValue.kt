/*
 * Gson-filled holder of one feature value, parceled by @Parcelize.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationFeatureValueContract
import kotlinx.parcelize.Parcelize

/**
 * One value of a product feature, e.g. "100 kcal".
 */
@Parcelize
data class FeatureValue(
    @SerializedName("value") val value: String? = null
) : ClassificationFeatureValueContract, Parcelable {

    /**
     * Passes the raw value through, so it is null when the JSON has none.
     */
    override fun getClassificationFeatureValue(): String? = value
}
