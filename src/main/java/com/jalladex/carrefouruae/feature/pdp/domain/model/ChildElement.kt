package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One node of a product's variant tree (e.g. a colour, then its sizes): whether it is a leaf, whether
 * it is the variant on show, the variant it stands for, and the nodes under it.
 */
@Parcelize
data class ChildElement(
    @SerializedName("leaf") val leaf: Boolean? = null,
    @SerializedName("selected") val selected: Boolean = false,
    @SerializedName("childVariantType") val childVariantType: String? = null,
    @SerializedName("variantData") val variantData: VariantData? = null,
    @SerializedName("childElements") val childElements: List<ChildElement>? = null
) : Parcelable
