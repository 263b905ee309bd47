package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/** The buy-again preview (or the products just added in bulk). */
data class BuyAgainPreviewResponse(
    @SerializedName("products")
    var products: Products? = null
) {
    data class Products(
        @SerializedName("entries")
        var entries: List<Entry>? = null
    )
}
