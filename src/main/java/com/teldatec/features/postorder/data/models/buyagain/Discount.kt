package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/** A discount on a buy-again price: the discounted price and the amount taken off. */
data class Discount(
    @SerializedName("price")
    var price: Double? = null,

    @SerializedName("value")
    var value: Double? = null
)
