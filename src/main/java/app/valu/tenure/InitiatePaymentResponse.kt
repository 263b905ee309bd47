package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * The answer to a started instalment payment: the page where the customer completes it.
 */
data class InitiatePaymentResponse(
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null
)
