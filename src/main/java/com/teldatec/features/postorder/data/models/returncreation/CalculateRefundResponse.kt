package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** What a return refunds: the items' amount, the pick-up cost taken off it, and the total. */
data class CalculateRefundResponse(
    @SerializedName("refundAmount")
    var refundAmount: Double? = null,

    @SerializedName("pickUpCost")
    var pickUPCost: Double? = null,

    @SerializedName("totalRefundAmount")
    var totalRefundAmount: Double? = null
)
