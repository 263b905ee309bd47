/*
 * Wraps a single result string; it is lateinit, so reading it before it is set throws.
 */
package com.jalladex.carrefouruae.data.model.cartapigee.cart

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

class SubstitutionResponse :
    AcceptableResponse {
    @SerializedName("result")
    lateinit var result: String
}
