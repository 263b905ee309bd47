package app.leaflet.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of the gift card redemption call: whether the balance was moved, and the amount
 * redeemed with its currency.
 */
data class LeafletProduct(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("redeemedAmount") val redeemedAmount: Double? = null,
    @SerializedName("currency") val currency: String? = null
)
