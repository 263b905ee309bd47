package com.teldatec.features.postorder.data.models.orders

import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.data.models.orderhistory.LangString

/** What an order earned: loyalty points, or savings (type "SAVINGS"). */
data class Earning(
    @SerializedName("name")
    var name: LangString? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("amount")
    var amount: Double? = null
)
