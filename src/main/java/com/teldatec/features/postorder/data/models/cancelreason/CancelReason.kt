package com.teldatec.features.postorder.data.models.cancelreason

import com.google.gson.annotations.SerializedName

/** A reason the customer may give for cancelling, in each language the app offers. */
data class CancelReason(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("en")
    var english: String? = null,

    @SerializedName("ar")
    var arabic: String? = null,

    @SerializedName("ka")
    var georgian: String? = null
)
