package com.jalladex.persistence.data.checkout.voucher

/**
 * The coupons the cart may take. The promo code sheet only tells loading, success and failure
 * apart, and reads none of its fields.
 */
class AvailableCouponsResponseModel
