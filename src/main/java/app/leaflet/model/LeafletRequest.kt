package app.leaflet.model

import com.google.gson.annotations.SerializedName

/**
 * The body of the gift card validation call (/wallet/{storeId}/{language}/validate): the card's
 * number and its PIN.
 */
data class LeafletRequest(
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("pin") val pin: String? = null
)
