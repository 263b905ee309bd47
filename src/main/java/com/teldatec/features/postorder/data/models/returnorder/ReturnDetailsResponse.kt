package com.teldatec.features.postorder.data.models.returnorder

import com.google.gson.annotations.SerializedName

/** The details of one return (returns/return-details/{returnId}). */
data class ReturnDetailsResponse(
    @SerializedName("returnOrder")
    var returnOrder: ReturnOrder? = null
)
