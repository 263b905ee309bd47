package com.teldatec.identity.data.models.register

import com.google.gson.annotations.SerializedName

/** A loyalty card that was created or validated for the customer. */
data class GeneratedCard(
    @SerializedName("cardNumber") val cardNumber: String = "",
    @SerializedName("cardType") val cardType: String? = null,
    @SerializedName("status") val status: String? = null,
)
