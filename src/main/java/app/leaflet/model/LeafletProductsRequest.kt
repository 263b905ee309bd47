package app.leaflet.model

import com.google.gson.annotations.SerializedName

/** Body of the gift card redeem call (GiftCardService.redeem): the card and the amount taken from it. */
data class LeafletProductsRequest(
    @SerializedName("giftCardNumber")
    val giftCardNumber: String,
    @SerializedName("amount")
    val amount: Double
)
