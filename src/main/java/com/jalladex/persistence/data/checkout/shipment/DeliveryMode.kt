package com.jalladex.persistence.data.checkout.shipment

import com.jalladex.persistence.data.checkout.price.CartPrice
import com.google.gson.annotations.SerializedName

/**
 * How a shipment or the cart is delivered, and what the delivery costs.
 */
data class DeliveryMode(
    @SerializedName("deliveryCost") val deliveryCost: CartPrice? = null
)
