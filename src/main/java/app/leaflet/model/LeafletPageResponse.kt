package app.leaflet.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the gift card validate call: the card number and its balance, with the balance's
 * currency as an ISO 4217 numeric code. A missing key leaves the field null.
 */
data class LeafletPageResponse(
    @SerializedName("giftCardNumber")
    val giftCardNumber: String?,
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("isoBalance")
    val isoBalance: Int?
)
