package com.teldatec.features.postorder.data.models.returnorder.request

import com.google.gson.annotations.SerializedName

/** Asks what a return of the given products for the given reason needs (returns/eligibleFlags). */
data class RequestBodyEligibleFlags(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("returnReason")
    var returnReason: String? = null,

    @SerializedName("products")
    var products: List<RequestEligibleFlagsProduct>? = null
)
