package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.checkout.price.CartPrice
import com.google.gson.annotations.SerializedName

/**
 * The charge for the bags an order is packed in: whether it has been calculated yet, the number
 * of bags and the total.
 */
data class PackingCharges(
    @SerializedName("calculated") val calculated: Boolean? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("totalCharges") val totalCharges: CartPrice? = null
)
