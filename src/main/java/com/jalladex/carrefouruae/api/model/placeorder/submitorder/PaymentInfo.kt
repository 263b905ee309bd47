package com.jalladex.carrefouruae.api.model.placeorder.submitorder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The card an order was paid with, as the payment gateway returned it: the masked number and the
 * card type.
 */
class PaymentInfo : Serializable {
    @SerializedName("cardNumber")
    var cardNumber: String? = null

    @SerializedName("cardType")
    var cardType: CardType? = null
}
