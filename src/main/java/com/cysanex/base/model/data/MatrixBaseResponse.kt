package com.cysanex.base.model.data

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The envelope of the customer and OTP services: a [result] flag, the [data] and, on failure, an
 * [error]. Its body counts as a success as it stands (the error bodies come with an HTTP error
 * status).
 */
data class MatrixBaseResponse<T>(
    @SerializedName("result") val result: Boolean? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("error") val error: MatrixBaseError? = null,
    @SerializedName("messages") val messages: List<MatrixBaseError>? = null
) : IAcceptableResponse
