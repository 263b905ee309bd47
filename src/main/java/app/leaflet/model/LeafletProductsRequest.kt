package app.leaflet.model

import com.google.gson.annotations.SerializedName

/**
 * The body of the gift card redemption call (/wallet/{storeId}/{language}/redeem): the validated
 * card's number and PIN, whose balance is moved to the customer's wallet.
 */
data class LeafletProductsRequest(
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("pin") val pin: String? = null
)
