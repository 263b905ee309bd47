package com.teldatec.features.postorder.data.models.returnorder.request

import com.google.gson.annotations.SerializedName

/** Asks which of a consignment's products (all of them when none are named) can be returned. */
data class ReturnableItemsBody(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("productIds")
    var productIds: List<String>? = null
)
