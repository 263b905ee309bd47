/*
 * Gson-mapped body for a version 4 cart add or update call, describing the product, offer, shop
 * and quantity to apply.
 */
package com.jalladex.persistence.data.checkout.cart

import androidx.annotation.Keep
import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

/**
 * Quantity travels as a String, and every field is nullable. By default Gson leaves null fields
 * out of the JSON, so absent values are simply not sent.
 */
@Keep
data class CartServiceAddUpdateV4Request(
    @SerializedName("quantity") val quantity: String?,
    @SerializedName("productId") val productId: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("offerId") val offerId: String?,
    @SerializedName("productName") val productName: String?,
    @SerializedName("intent") val intent: String?,
    @SerializedName("pis") val pis: List<String>?,
    @SerializedName("shopId") val shopId: String?,
    @SerializedName("shopName") val shopName: String?,
    @SerializedName("isSoldByWeight") val isSoldByWeight: Boolean?,
    @SerializedName("serviceProductCode") val serviceProductCode: List<String>?

) : AcceptableResponse
