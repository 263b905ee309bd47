package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/** The products of a buy-again preview or add-bulk request. */
data class BuyAgainPreviewRequest(
    @SerializedName("items")
    var items: List<BuyAgainItem>? = null
)
