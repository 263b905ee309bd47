package com.jalladex.persistence.data.checkout.cart.entry.ew

import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.product.price.CartProductPrice
import com.google.gson.annotations.SerializedName

/**
 * A service added to a cart item, such as an extended warranty: the service product and its price.
 */
data class ServiceEntry(
    @SerializedName("product") val product: CartProduct? = null,
    @SerializedName("totalPrice") val totalPrice: CartProductPrice? = null
)
