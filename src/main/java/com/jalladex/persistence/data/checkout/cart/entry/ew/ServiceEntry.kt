package com.jalladex.persistence.data.checkout.cart.entry.ew

import com.jalladex.persistence.data.checkout.product.CartProduct
import com.google.gson.annotations.SerializedName

/**
 * A service added to a cart item, such as an extended warranty: the service product.
 */
data class ServiceEntry(
    @SerializedName("product") val product: CartProduct? = null
)
