/*
 * Carries the server reply to an add-to-cart call, mapped by Gson names. Jackson skips JSON keys
 * that have no matching property. guid is the only non-nullable field.
 */
package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Without ignoreUnknown, Jackson would throw on extra fields that the server sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddToCartResponse(
        @SerializedName("entry") var cartEntry: CartEntry? = null,
        @SerializedName("totalUnitCount") var totalUnitCount: Int? = 0,
        @SerializedName("guid") var guid: String,
        @SerializedName("statusCode") var statusCode: String?,
        @SerializedName("subFamilyName") var subFamilyName: String?,
        @SerializedName("maxAllowedQuantity") var maximumAllowedQuantity : Int?
) : AcceptableResponse
