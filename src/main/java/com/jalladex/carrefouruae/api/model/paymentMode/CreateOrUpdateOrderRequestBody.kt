/*
 * Request body carrying the chosen payment mode, which may be null.
 */
package com.jalladex.carrefouruae.api.model.paymentMode

import com.google.gson.annotations.SerializedName

data class CreateOrUpdateOrderRequestBody(@SerializedName("paymentMode") val paymentMode: String?)
