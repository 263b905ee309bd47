package com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How a fresh-cut product (meat, fish, cold cuts) can be customized before it goes to the cart,
 * and the product each combination of choices stands for.
 */
@Parcelize
data class Freshcuts(
    @SerializedName("customizations") val customizations: List<Customization>? = null,
    @SerializedName("combinations") val combinations: Combinations? = null
) : Parcelable
