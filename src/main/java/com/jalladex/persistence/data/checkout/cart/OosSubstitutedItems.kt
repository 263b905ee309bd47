package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.google.gson.annotations.SerializedName

/**
 * An out-of-stock cart item and the products offered to replace it.
 */
data class OosSubstitutedItems(
    @SerializedName("originalProduct") val originalProduct: CartEntry? = null,
    @SerializedName("substitutes") val substitutes: List<CartEntry>? = null
)
