package app.payment.model

import com.google.gson.annotations.SerializedName

/**
 * The payment architecture version that the channel's payments go through.
 */
data class ArchitectureResponse(
    @SerializedName("version")
    val version: String? = null
)
