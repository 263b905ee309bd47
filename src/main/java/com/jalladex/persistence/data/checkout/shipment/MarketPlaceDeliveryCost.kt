package com.jalladex.persistence.data.checkout.shipment

import com.jalladex.persistence.data.checkout.price.CartPrice
import com.google.gson.annotations.SerializedName

/**
 * What a marketplace seller charges for delivering its part of the cart (or for cash on delivery):
 * the seller, whether it is fulfilled by the store, and the cost.
 */
data class MarketPlaceDeliveryCost(
    @SerializedName("shopId") val shopId: String? = null,
    @SerializedName("shopName") val shopName: String = "",
    @SerializedName("isFbc") val isFbc: Boolean? = null,
    @SerializedName("deliveryCost") val deliveryCost: CartPrice = CartPrice()
)
