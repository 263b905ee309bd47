/*
 * Builds the body of the refund calculation from the return being made. getRequestData copies the
 * order and consignment codes and the chosen return method and refund mode ids out of
 * ReturnRequestState, and wraps its one product through toReturnItem.
 */
package com.teldatec.features.postorder.data.models.returncreation

import app.postorder.state.ReturnRequestState
import com.google.gson.annotations.SerializedName

/** Asks what a return would refund (returns/calculaterefund). */
data class CalculateRefundRequest(
    @SerializedName("orderCode")
    var orderCode: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("returnMethod")
    var returnMethod: String? = null,

    @SerializedName("refundPaymentType")
    var refundPaymentType: String? = null,

    @SerializedName("returnItems")
    var returnItems: List<ReturnItem>? = null
) {
    companion object {
        /**
         * Any step not chosen yet is sent as null; the item list holds exactly one entry, with no
         * photo URLs.
         */
        fun getRequestData(state: ReturnRequestState): CalculateRefundRequest =
            CalculateRefundRequest(
                state.order?.code,
                state.consignment?.code,
                state.returnMethod?.id,
                state.refundMode?.id,
                listOf(state.toReturnItem())
            )
    }
}
