package com.jalladex.persistence.data.checkout.voucher

import com.jalladex.persistence.data.currency.CurrencyData
import com.google.gson.annotations.SerializedName

/**
 * A voucher applied to the cart: its code and name, what it takes off and in which currency, its
 * description, and whether it is a card (bin) discount.
 */
data class AppliedVoucher(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("value") val value: Double? = null,
    @SerializedName("currency") val currency: CurrencyData? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("isBinVoucher") val isBinVoucher: Boolean = false,
    @SerializedName("isVoucherAppropriated") val isVoucherAppropriated: Boolean? = null
)
