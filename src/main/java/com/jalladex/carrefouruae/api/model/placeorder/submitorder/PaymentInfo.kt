package com.jalladex.carrefouruae.api.model.placeorder.submitorder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The card an order was paid with, as the payment gateway returned it: the masked number, the
 * card type, holder and expiry, and the gateway's authorization.
 */
class PaymentInfo : Serializable {
    @SerializedName("cardNumber")
    var cardNumber: String? = null

    @SerializedName("cardType")
    var cardType: CardType? = null

    @SerializedName("cardHolderName")
    var cardHolderName: String? = null

    @SerializedName("expiryMonth")
    var expiryMonth: String? = null

    @SerializedName("expiryYear")
    var expiryYear: String? = null

    /** The gateway's authorization of the payment: its reference, request token and 3-D Secure ECI. */
    @SerializedName("authTransRefNo")
    var authTransRefNo: String? = null

    @SerializedName("requestToken")
    var requestToken: String? = null

    @SerializedName("payerAuthEci")
    var payerAuthEci: String? = null

    @SerializedName("date")
    var date: String? = null
}
