package com.teldatec.features.postorder.data.models.orders

import com.google.gson.annotations.SerializedName

/** The answer to a consignment cancellation: whether it was cancelled, and the message to show. */
data class OrderCancelResponse(
    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("message")
    var message: String? = null
)
