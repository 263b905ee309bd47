package com.jalladex.carrefouruae.api.model.placeorder.submitorder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The body of the order submission after a card payment: how the order was paid. It travels in
 * the order confirmation's bundle, hence Serializable.
 */
class SubmitOrderRequestBody : Serializable {
    @SerializedName("paymentInfo")
    var paymentInfo: PaymentInfo? = null
}
