package model

import com.google.gson.annotations.SerializedName

/**
 * A new card's data, serialized and encrypted into [PaymentDetails.data].
 */
data class CardPayload(
    @SerializedName("fullName")
    val fullName: String?,
    @SerializedName("cardToken")
    val cardToken: String?,
    @SerializedName("month")
    val month: String?,
    @SerializedName("year")
    val year: String?,
    @SerializedName("cvv2")
    val cvv2: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("wallet")
    val wallet: WalletInfo?
)
