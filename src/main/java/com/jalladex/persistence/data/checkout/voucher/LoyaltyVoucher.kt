/*
 * Gson maps a loyalty voucher from JSON; callers then choose between its two VoucherValue fields
 * through getVoucherActualValue.
 */
package com.jalladex.persistence.data.checkout.voucher

import com.google.gson.annotations.SerializedName

data class LoyaltyVoucher(
    @SerializedName(value = "barCode")
    var barCode: String? = null,
    @SerializedName(value = "date")
    var date: String? = null,
    @SerializedName(value = "transactionUid")
    var transactionUid: String? = null,
    @SerializedName(value = "voucherCode")
    var voucherCode: String? = null,
    @SerializedName(value = "voucherValue")
    var voucherValue: VoucherValue? = null,
    @SerializedName(value = "currencyValue")
    var currencyValue: VoucherValue? = null
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; Gson still maps it
     * under its own name.
     */
    var isPartialRedemption: Boolean = false

    /**
     * @return the currency value when [isCurrency] is set, else the voucher value
     */
    fun getVoucherActualValue(isCurrency: Boolean): VoucherValue? {
        // Returns null when the chosen field is null, with no fallback to the other one.
        return  if (isCurrency) currencyValue else voucherValue
    }
}
