package com.jalladex.persistence.data.checkout.voucher

import com.google.gson.annotations.SerializedName

/**
 * An amount of a loyalty voucher, as the text the service gives (points or money).
 */
data class VoucherValue(
    @JvmField @SerializedName("value") val value: String? = null,
    @JvmField @SerializedName("currencyIso") val currencyIso: String? = null,
    @SerializedName("currencyName") val currencyName: String? = null,
)
