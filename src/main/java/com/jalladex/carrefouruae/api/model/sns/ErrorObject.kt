package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** The error body of a failed subscription request: the error's code (see [Error]) and its message. */
data class ErrorObject(
    @SerializedName("error") val error: Detail? = null
) {
    data class Detail(
        @SerializedName("code") val code: String? = null,
        @SerializedName("detail") val detail: String? = null
    )
}
