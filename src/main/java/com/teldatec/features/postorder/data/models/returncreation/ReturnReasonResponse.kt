package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** The reasons a product may be returned for. */
data class ReturnReasonResponse(
    @SerializedName("returnReasons")
    var returnReasons: ArrayList<ReturnReason>? = null
)
