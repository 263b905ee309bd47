package com.teldatec.identity.data.models.register

import com.google.gson.annotations.SerializedName

/** The answer of the card's SMS verification. */
data class CardResponse(
    @SerializedName("cardNumber") val cardNumber: String? = null,
    @SerializedName("verified") val verified: Boolean = false,
)
