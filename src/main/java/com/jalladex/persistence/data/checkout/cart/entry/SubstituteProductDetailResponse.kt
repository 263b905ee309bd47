/*
 * Holds one substitute product's details as Gson reads them from JSON, with each property bound to
 * the key named in its annotation.
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the payload leaves null; quantity arrives as
 * text, not as a number.
 */
data class SubstituteProductDetailResponse(

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("intent")
    val intent: String?,

    @SerializedName("offerId")
    val offerId: String?,

    @SerializedName("productName")
    val productName: String?,

    @SerializedName("quantity")
    val quantity: String?,

    @SerializedName("shopId")
    val shopId: String?,

    @SerializedName("shopName")
    val shopName: String?,

    @SerializedName("isSoldByWeight")
    val isSoldByWeight: Boolean?,

    @SerializedName("pis")
    val pis: List<String>?
)
