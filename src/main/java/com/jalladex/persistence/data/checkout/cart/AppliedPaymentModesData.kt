/*
 * Pairs a payment mode name with the amount applied to it. Both fields are nullable.
 */
package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName

data class AppliedPaymentModesData(
    @SerializedName("mode") val mode: String?,
    @SerializedName("amount") val amount:PriceData?
)
