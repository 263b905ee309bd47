package com.teldatec.features.postorder.data.models.returnorder.request

import com.google.gson.annotations.SerializedName

/** Asks for the return reasons of the named products of a consignment. */
data class ReturnReasonsRequest(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("productIds")
    var productIds: List<String>? = null
)
