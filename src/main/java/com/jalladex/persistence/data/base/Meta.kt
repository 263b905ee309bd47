package com.jalladex.persistence.data.base

import com.google.gson.annotations.SerializedName

/**
 * The status block of a BaseResponse: the server's own status code (success only on 200, 201 or
 * 202), its message, and on failure an error code such as "OtpExpiredError".
 */
class Meta {
    @JvmField
    @SerializedName("statusCode")
    var statusCode: Int = 0

    @JvmField
    @SerializedName("message")
    var message: String? = null

    @JvmField
    @SerializedName("errorCode")
    var errorCode: String? = null
}
