package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/** What a buy-again product costs on a subscribe & save subscription. */
data class SubscriptionPrice(
    @SerializedName("price")
    var price: Double? = null,

    @SerializedName("discount")
    var discount: Discount? = null
)
