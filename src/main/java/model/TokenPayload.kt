package model

import com.google.gson.annotations.SerializedName

/**
 * A saved card's token and CVV, serialized and encrypted into [PaymentDetails.data].
 */
data class TokenPayload(
    @SerializedName("token")
    val token: String?,
    @SerializedName("cvv2")
    val cvv2: String?
)
