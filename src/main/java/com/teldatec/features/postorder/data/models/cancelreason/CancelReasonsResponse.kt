package com.teldatec.features.postorder.data.models.cancelreason

import com.google.gson.annotations.SerializedName

/** The cancel reasons: the general ones, and those that only cash-on-delivery orders offer. */
data class CancelReasonsResponse(
    @SerializedName("reasons")
    var reasons: List<CancelReason>? = null,

    @SerializedName("cod")
    var cod: List<CancelReason>? = null
)
