package app.leaflet.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the gift card redeem call: whether the amount was taken, and the card's balance after
 * it. A missing key leaves the field null.
 */
data class LeafletProduct(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("balance")
    val balance: Double?
)
