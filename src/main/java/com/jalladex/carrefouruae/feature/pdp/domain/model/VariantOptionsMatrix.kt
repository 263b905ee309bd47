package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A product's variants as a tree: the top-level elements (e.g. colours), each with its own
 * children (e.g. sizes).
 */
@Parcelize
data class VariantOptionsMatrix(
    @SerializedName("childVariantType") val childVariantType: String? = null,
    @SerializedName("childElements") val childElements: List<ChildElement>? = null
) : Parcelable
