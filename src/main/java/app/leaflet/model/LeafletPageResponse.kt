package app.leaflet.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of the gift card validation call: the card's number and its balance, as an amount
 * and in the currency's minor units (isoBalance), with the currency.
 */
data class LeafletPageResponse(
    @SerializedName("cardNumber") val cardNumber: String? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("isoBalance") val isoBalance: Int? = null,
    @SerializedName("currency") val currency: String? = null
)
