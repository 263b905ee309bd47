/*
 * Gson maps a voucher from JSON keys equal to the property names: codes, name, description,
 * currency, and the value as a number and as two strings.
 */
package com.jalladex.persistence.data.checkout.voucher

import com.jalladex.persistence.data.currency.CurrencyData
import com.google.gson.annotations.SerializedName

/**
 * value is the only non-null field and reads 0.0 when absent; freeShipping is kept as a String,
 * not a Boolean.
 */
data class Voucher(
    @SerializedName(value = "code")
    var code: String?, // code of voucher
    @SerializedName(value = "currency")
    var currency: CurrencyData?, // voucher value currency
    @SerializedName(value = "description")
    var description: String?, // description of voucher
    @SerializedName(value = "freeShipping")
    var freeShipping: String?,
    @SerializedName(value = "name")
    var name: String?, // name of voucher
    @SerializedName(value = "value")
    var value: Double = 0.0, // voucher value
    @SerializedName(value = "valueFormatted")
    var valueFormatted: String?,
    @SerializedName(value = "valueString")
    var valueString: String?,
    @SerializedName(value = "voucherCode")
    var voucherCode: String? // voucherCode of voucher
)
