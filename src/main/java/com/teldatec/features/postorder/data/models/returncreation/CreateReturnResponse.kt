package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** The return that was created: its RMA code, what it refunds and where to. */
data class CreateReturnResponse(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("totalRefundAmount")
    var totalRefundAmount: Double? = null,

    @SerializedName("refundPaymentType")
    var refundPaymentType: String? = null,

    @SerializedName("returnReason")
    var returnReason: String? = null,

    @SerializedName("returnItems")
    var returnItems: List<ReturnItem>? = null
)
