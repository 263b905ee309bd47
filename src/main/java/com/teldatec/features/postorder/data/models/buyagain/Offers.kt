/*
 * Read-only Gson model of an offer with the same keys as MainOffer except amendableOrders and
 * freeInstallation. It has no parcel support.
 */
package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so a key missing from the JSON is left null.
 */
data class Offers(
    @SerializedName("offerId")
    val offerId: String?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("defaultDeliveryMode")
    val defaultDeliveryMode: String?,
    @SerializedName("isFbc")
    val isFbc: Boolean?,
    @SerializedName("leadTimeToShip")
    val leadTimeToShip: Int?,
    @SerializedName("price")
    val price: Price?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("showExtendedWarranty")
    val showExtendedWarranty: Boolean?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("warrantyMessage")
    val warrantyMessage: String?
)
