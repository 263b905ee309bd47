package com.teldatec.features.postorder.data.models.orders

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/** The details of one order (orders/{storeId}/{language}/orderdetails/{orderId}). */
data class OrderDetailsResponseV2(
    @SerializedName("orderCode")
    var orderCode: String? = null,

    @SerializedName("status")
    var status: String? = null,

    /** The delivery address on one line, its parts separated by ", ". */
    @SerializedName("formattedDeliveryAddress")
    var formattedDeliveryAddress: String? = null
) : IAcceptableResponse {
    /** The delivery address with each part on a line of its own. */
    val formattedDeliveryAddress2: String?
        get() = formattedDeliveryAddress?.split(",")?.joinToString("\n") { it.trim() }
}
