package support

import com.teldatec.identity.domain.loyaltycard.coupon.Coupon

/**
 * A cashback coupon as a row of the coupons list.
 */
data class CashbackCoupon(val coupon: Coupon) : UtilityBase()
