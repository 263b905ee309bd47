/*
 * Carries the identifiers for changing one product line in an existing order. Quantity is a Float,
 * so a fractional amount can be sent.
 */
package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName

data class AmendOrder(
        @SerializedName("orderId") val orderId: String?,
        @SerializedName("productId") val productId: String?,
        @SerializedName("offerId") val offerId: String?,
        @SerializedName("storeId") val storeId: String?,
        @SerializedName("deliveryOption") val deliveryOption: String?,
        @SerializedName("quantity") val quantity: Float?
)
