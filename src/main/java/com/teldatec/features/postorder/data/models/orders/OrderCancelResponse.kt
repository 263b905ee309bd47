package com.teldatec.features.postorder.data.models.orders

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The answer to a consignment cancellation: whether it was cancelled, and the message to show. It has
 * no meta status, so it counts as a success in execute (IAcceptableResponse).
 */
data class OrderCancelResponse(
    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("message")
    var message: String? = null
) : IAcceptableResponse
