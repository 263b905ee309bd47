package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

/**
 * The out-of-stock item a substitution replaces: its offer, product and the intent it was added
 * with.
 */
data class OosOriginalProductDetail(
    @SerializedName("offerId") val offerId: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("intent") val intent: String
)
