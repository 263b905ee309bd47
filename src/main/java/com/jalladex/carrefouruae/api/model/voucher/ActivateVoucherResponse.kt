package com.jalladex.carrefouruae.api.model.voucher

import com.google.gson.annotations.SerializedName

/** One entry of the activate answer: the voucher(s) as they stand after activation. */
data class ActivateVoucherResponse(
    @SerializedName("vouchers") val voucherList: List<Voucher> = emptyList()
)
