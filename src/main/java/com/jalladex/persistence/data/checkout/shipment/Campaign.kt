package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * A promotion campaign some cart items belong to: its short text (over a group of items), its long
 * text (under an item), and the bundles it sells items in.
 */
data class Campaign(
    @SerializedName("id") val id: String? = null,
    @SerializedName("shortText") val shortText: String? = null,
    @SerializedName("longText") val longText: String? = null,
    @SerializedName("bundles") val bundles: List<Bundle>? = null
)
