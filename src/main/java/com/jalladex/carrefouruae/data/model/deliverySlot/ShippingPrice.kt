/*
 * Price held as two strings, the amount and its denomination, with no numeric parsing here.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.google.gson.annotations.SerializedName

data class ShippingPrice(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("denomination")
    val denomination: String
)
