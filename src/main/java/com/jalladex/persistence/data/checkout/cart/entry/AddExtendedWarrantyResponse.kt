/*
 * Pairs cart data with one cart entry, read from the JSON keys "cart" and "entry".
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.cart.CartData
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson skips unknown fields here, while the SerializedName keys only affect Gson mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddExtendedWarrantyResponse(
    @SerializedName("cart")
    val cartData: CartData,

    @SerializedName("entry")
    var cartEntry: CartEntry
) : AcceptableResponse
