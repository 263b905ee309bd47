package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The products of a fresh-cut product's choices, by the key of the chosen combination. */
@Parcelize
data class Combinations(
    @SerializedName("combinationMap") val combinationMap: Map<String, Combination>? = null
) : Parcelable

/** One combination of choices: the product that stands for it. */
@Parcelize
data class Combination(
    @SerializedName("productId") val productId: String? = null
) : Parcelable
