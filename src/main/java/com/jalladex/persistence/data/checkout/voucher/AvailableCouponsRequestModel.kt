package com.jalladex.persistence.data.checkout.voucher

/**
 * The body of the request for the coupons the cart may take. The cart is named by the request's
 * path and query, so the body carries nothing the app sets.
 */
class AvailableCouponsRequestModel
