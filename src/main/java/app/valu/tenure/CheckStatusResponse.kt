/*
 * Response with a transaction status, a code and an untyped payment-mode list, each null when
 * absent.
 */
package app.valu.tenure

import com.newrelic.com.google.gson.annotations.SerializedName

data class CheckStatusResponse(
        @SerializedName("transactionStatus")
        val transactionStatus: String? = null,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("paymentModeStatusList")
        val paymentModeStatusList: List<Any>? = null
)
