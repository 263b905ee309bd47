package com.teldatec.features.payment.v3.data.model

import com.google.gson.annotations.SerializedName
import paymentmodels.PaymentAction

/**
 * The answer to a started payment: what the app does next.
 */
data class InitPaymentResponseModel(
    @SerializedName("action")
    val action: PaymentAction? = null
)
