/*
 * Carries an order ID, a seller ID and a message, each serialised by Gson under a key matching its
 * property name.
 */
package com.jalladex.carrefouruae.api.model.placeorder.submitorder

import com.google.gson.annotations.SerializedName

data class ValentineRequestBody(
        @SerializedName("orderId")
        var orderId: String,

        @SerializedName("sellerId")
        var sellerId: String,

        @SerializedName("message")
        var message: String,
)
