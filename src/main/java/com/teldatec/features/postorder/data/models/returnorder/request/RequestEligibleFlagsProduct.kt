package com.teldatec.features.postorder.data.models.returnorder.request

import com.google.gson.annotations.SerializedName

/** One product of an eligible-flags request and the reason it is returned for. */
data class RequestEligibleFlagsProduct(
    @SerializedName("productCode")
    var productCode: String,

    @SerializedName("returnReason")
    var returnReason: String? = null
)
