package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/**
 * A subscription as the manage screen shows it: frequency, delivery day, next delivery date and the date
 * until which it can be cancelled (epoch milliseconds as text), address, card, basket and prices.
 */
data class ManageSubscriptionData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("frequency") val frequency: String? = null,
    @SerializedName("deliveryDay") val deliveryDay: Int? = null,
    @SerializedName("nextDeliveryDate") val nextDeliveryDate: String? = null,
    @SerializedName("cancelDeliveryDate") val cancelDeliveryDate: String? = null,
    @SerializedName("deliveryAddress") val deliveryAddress: Address? = null,
    @SerializedName("paymentMethod") val paymentMethod: SubscriptionPaymentMethod? = null,
    @SerializedName("basket") val basket: SubscriptionBasketProduct? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("price") val price: Price? = null,
    @SerializedName("freeDeliveryMessage") val freeDeliveryMessage: String? = null
)
