/*
 * Flags whether a promo voucher applies; hasPromoVoucher defaults to false and both messages may
 * be null.
 */
package com.cysanex.base.model.data.flagshipmodels

data class PromoVoucher(
    val hasPromoVoucher: Boolean = false,
    val messageEN: String?,
    val messageAR: String?
)
