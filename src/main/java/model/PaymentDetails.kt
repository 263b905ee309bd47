package model

import com.google.gson.annotations.SerializedName

/**
 * The payment's reference, the request uuid, and the method's data (card, token or wallet) as
 * encrypted JSON. Null fields are left out of the body.
 */
data class PaymentDetails(
    @SerializedName("reference")
    val reference: String?,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("data")
    val data: String? = null
)
