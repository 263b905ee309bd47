package com.jalladex.carrefouruae.api.model.paymentMode

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The payment modes a cart can be paid with: the main ones ("creditcard", "cod", ...) and the
 * secondary ones that can be combined with them ("voucher", "loyalty", "cashback").
 */
class PaymentModeResponse(
    @SerializedName("paymentModes")
    var paymentModes: ArrayList<String>? = null,
    @SerializedName("secondary")
    var secondary: ArrayList<String>? = null
) : IAcceptableResponse
