/*
 * Gson body of an error response; the meta block and the error payload are each null when absent.
 */
package com.cysanex.base.utils

import com.cysanex.base.model.data.MatrixBaseError
import com.google.gson.annotations.SerializedName

data class ApigeeError(
    @SerializedName("meta")
    val meta: ApigeeErrorMeta? = null,
    @SerializedName("error")
    val error: MatrixBaseError? = null
)
