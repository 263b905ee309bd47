package com.jalladex.carrefouruae.feature.pdp.domain.promobadges

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.product.model.BundleInfo
import kotlinx.parcelize.Parcelize

/**
 * A server badge of a product page's answer: its type (e.g. "BestSeller", "BUNDLE_CAMPAIGN"), the
 * seller it applies to ("BOTH", a shop id, ...), its sort priority and its text by language code;
 * a bundle campaign also carries its bundle.
 */
@Parcelize
data class PrinoNix(
    @SerializedName("type") val type: String? = null,
    @SerializedName("seller") val seller: String = "",
    @SerializedName("priority") val priority: Int = 0,
    @SerializedName("text") val text: Map<String, BadgesText> = emptyMap(),
    @SerializedName("bundleInfo") val bundleInfo: BundleInfo? = null
) : Parcelable
