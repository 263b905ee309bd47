package com.jalladex.persistence.data.checkout.voucher

import com.google.gson.annotations.SerializedName

/**
 * A voucher (such as a card discount) the cart may take, and whether it applies to the cart as it
 * stands.
 */
data class ApplicableVoucher(
    @SerializedName("isApplicable") val isApplicable: Boolean? = null,
    @SerializedName("voucher") val voucher: Voucher? = null
)
