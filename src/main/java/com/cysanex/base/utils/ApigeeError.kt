package com.cysanex.base.utils

import com.google.gson.annotations.SerializedName

/**
 * Gson error body. meta stays null when the JSON has no "meta" object.
 */
data class ApigeeError(
    @SerializedName("meta")
    val meta: ApigeeErrorMeta? = null
)
