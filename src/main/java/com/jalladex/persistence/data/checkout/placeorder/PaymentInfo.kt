package com.jalladex.persistence.data.checkout.placeorder

import com.google.gson.annotations.SerializedName

/**
 * How a placed order is paid: the card type (or "cod" for cash on delivery), by code and name.
 */
data class PaymentInfo(
    @SerializedName("cardType") val cardType: CardType? = null
) {
    data class CardType(
        @SerializedName("code") val code: String? = null,
        @SerializedName("name") val name: String? = null
    )
}
