package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** The eligible flags of each product of a return (returns/eligibleFlags). */
data class ResponseEligibleFlags(
    @SerializedName("list")
    var list: List<ResponseItemEligibleFlags>? = null
)
