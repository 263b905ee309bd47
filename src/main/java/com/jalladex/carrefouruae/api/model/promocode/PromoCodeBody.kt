package com.jalladex.carrefouruae.api.model.promocode

/** The body of a promo code or voucher applied to the cart: the code as the shopper typed it (trimmed). */
data class PromoCodeBody(val voucherCode: String)
