/*
 * Gson-read list of refund payment modes taken from the returnPaymentTypes key, plus a flag for
 * showing cash.
 */
package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

data class ReturnPaymentRefundMethods(
    @SerializedName("returnPaymentTypes")
    val paymentRefundMethods: List<PaymentRefundMode>?,
    @SerializedName("displayCashFlag")
    val displayCashFlag: Boolean?
)
