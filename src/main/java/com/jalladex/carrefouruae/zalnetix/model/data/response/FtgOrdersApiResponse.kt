package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.google.gson.annotations.SerializedName

/** One page of the customer's Food-To-Go orders (mftg/orders): the orders, each as the order details give it. */
data class FtgOrdersApiResponse(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("orders") val orders: List<FtgOrderDetailsResponse.Item>? = null
    )
}
