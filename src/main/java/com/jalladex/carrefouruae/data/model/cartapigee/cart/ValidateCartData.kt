/*
 * Carries a read-only, non-null list of cart modifications, taken from the JSON key
 * cartModifications, as an AcceptableResponse.
 */
package com.jalladex.carrefouruae.data.model.cartapigee.cart

import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.cart.CartModification
import com.google.gson.annotations.SerializedName

data class ValidateCartData(
    @SerializedName("cartModifications")
    val cartModifications: List<CartModification>
) : AcceptableResponse
