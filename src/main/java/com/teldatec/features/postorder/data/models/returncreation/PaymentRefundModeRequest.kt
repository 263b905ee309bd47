/*
 * Builds the body that asks which refund modes fit, reading the order and consignment codes and
 * the chosen return method id from ReturnRequestState.
 */
package com.teldatec.features.postorder.data.models.returncreation

import app.postorder.state.ReturnRequestState
import com.google.gson.annotations.SerializedName

/** Asks which refund modes a return can use (returns/returnpaymenttypes). */
data class PaymentRefundModeRequest(
    @SerializedName("orderCode")
    var orderCode: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("returnMethod")
    var returnMethod: String? = null,

    @SerializedName("returnItems")
    var returnItems: List<ReturnItem>? = null
) {
    companion object {
        /**
         * Unlike the refund calculation, no refund mode is sent; the single return item carries no
         * photo URLs.
         */
        fun getRequestData(state: ReturnRequestState): PaymentRefundModeRequest =
            PaymentRefundModeRequest(
                state.order?.code,
                state.consignment?.code,
                state.returnMethod?.id,
                listOf(state.toReturnItem())
            )
    }
}
