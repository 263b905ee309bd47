/*
 * Builds the body that creates the return from the finished ReturnRequestState. getRequestData
 * reads the same codes and ids as the refund calculation, adds the tracking number and notes, and
 * passes the photo URLs it is given on to the one return item.
 */
package com.teldatec.features.postorder.data.models.returncreation

import app.postorder.state.ReturnRequestState
import com.google.gson.annotations.SerializedName

/** Creates the return (returns/createrma) with everything the customer chose on the way. */
data class CreateReturnRequest(
    @SerializedName("orderCode")
    var orderCode: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("returnMethod")
    var returnMethod: String? = null,

    @SerializedName("refundPaymentType")
    var refundPaymentType: String? = null,

    @SerializedName("trackingNumber")
    var trackingNumber: String? = null,

    @SerializedName("additionalNotes")
    var additionalNotes: String? = null,

    @SerializedName("returnItems")
    var returnItems: List<ReturnItem>? = null
) {
    companion object {
        /**
         * A null imageUrls leaves the item's images null; otherwise toReturnItem gives the item
         * its own ArrayList of them. The request holds exactly one item, so one return covers one
         * product.
         */
        fun getRequestData(state: ReturnRequestState, imageUrls: List<String>?): CreateReturnRequest =
            CreateReturnRequest(
                state.order?.code,
                state.consignment?.code,
                state.returnMethod?.id,
                state.refundMode?.id,
                state.trackingNumber,
                state.additionalNotes,
                listOf(state.toReturnItem(imageUrls))
            )
    }
}
