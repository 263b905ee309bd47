/*
 * Response that returns substitute items and errors. Both lists are nullable, so callers must
 * handle either one being absent, or both.
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class OosSubstitutingProductsResponse(
    @SerializedName("items") val items: List<Item>?,
    @SerializedName("errors") val errors: List<Error>?
) : AcceptableResponse
