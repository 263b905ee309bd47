package com.teldatec.features.postorder.data.models.editorder

import com.google.gson.annotations.SerializedName

/** The customer's orders that can still be amended (orders/amendable). */
data class AmendableOrdersResponse(
    @SerializedName("amendableOrders")
    var amendableOrders: List<AmendableOrder>? = null
)
