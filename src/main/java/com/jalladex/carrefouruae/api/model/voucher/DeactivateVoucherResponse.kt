package com.jalladex.carrefouruae.api.model.voucher

import com.google.gson.annotations.SerializedName

/** One entry of the deactivate answer: the voucher(s) as they stand after deactivation. */
data class DeactivateVoucherResponse(
    @SerializedName("vouchers") val voucherList: List<Voucher> = emptyList()
)
