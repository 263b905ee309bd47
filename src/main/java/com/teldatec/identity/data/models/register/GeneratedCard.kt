package com.teldatec.identity.data.models.register

import com.google.gson.annotations.SerializedName

/**
 * The loyalty card that the cards endpoints create, validate or link for the user.
 */
data class GeneratedCard(
    @SerializedName("cardNumber") var cardNumber: String? = null
)
