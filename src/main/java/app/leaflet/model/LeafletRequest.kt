package app.leaflet.model

import com.google.gson.annotations.SerializedName

/** Body of the gift card validate call (GiftCardService.validate): the scanned or typed card number. */
data class LeafletRequest(
    @SerializedName("giftCardNumber")
    val giftCardNumber: String
)
