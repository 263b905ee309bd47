package com.jalladex.persistence.data.checkout.order

import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.google.gson.annotations.SerializedName

/**
 * An item of a placed order: the product, the quantity, and its unit and total prices.
 */
data class CheckoutEntry(
    @SerializedName("product") val product: CartProduct? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("basePrice") val basePrice: CartPrice? = null,
    @SerializedName("totalPrice") val totalPrice: CartPrice? = null
)
