package com.jalladex.persistence.data.product.model

import com.google.gson.annotations.SerializedName

/**
 * A promotion badge on a product tile: where it sits ("AREA-A" above the price, "AREA-B" on the
 * image), its type (e.g. "BUNDLE_CAMPAIGN", "SharePrice", "NOW"), its text and its sort priority (a
 * number as text; lower comes first). A bundle campaign carries its bundle (the SKUs sold together
 * and the points of service where it holds).
 */
data class PrinoNix(
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("placement") val placement: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("priority") val priority: String? = null,
    @SerializedName("text") val text: PrinoNixText? = null,
    @SerializedName("promoText") val promoText: PrinoNixText? = null,
    @SerializedName("bundleInfo") val bundleInfo: BundleInfo? = null,
    /** The seller the badge applies to (the shop itself, "MARKETPLACE" or "BOTH"); none means both. */
    @SerializedName("seller") val seller: String? = null
)
