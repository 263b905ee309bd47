package com.jalladex.persistence.data.checkout.voucher

/**
 * A coupon of a coupon category: a voucher the cart may take.
 */
typealias Coupon = Voucher
