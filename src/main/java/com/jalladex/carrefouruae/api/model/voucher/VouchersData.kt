package com.jalladex.carrefouruae.api.model.voucher

import com.google.gson.annotations.SerializedName

/** The vouchers answer (loyalty/{store}/{language}/vouchers): the member's vouchers. */
data class VouchersData(
    @SerializedName("vouchers") val voucherList: List<Voucher> = emptyList()
)
