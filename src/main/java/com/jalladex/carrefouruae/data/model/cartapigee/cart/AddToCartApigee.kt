/*
 * Holds the add-to-cart reply: the added cart entry, the cart's total unit count, the cart guid, a
 * status code, a sub-family name and a maximum allowed quantity.
 */
package com.jalladex.carrefouruae.data.model.cartapigee.cart

import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson skips JSON keys with no matching property, while Gson maps keys through SerializedName,
 * so maxAllowedQuantity fills maximumAllowedQuantity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddToCartApigee(
    @SerializedName("entry")
    var cartEntry: CartEntry? = null,
    @SerializedName("totalUnitCount")
    var totalUnitCount: Int? = 0,
    @SerializedName("guid")
    var guid: String,
    @SerializedName("statusCode")
    var statusCode: String?,
    @SerializedName("subFamilyName")
    var subFamilyName: String?,
    @SerializedName("maxAllowedQuantity")
    var maximumAllowedQuantity: Int?
) : AcceptableResponse
