package support

import com.teldatec.identity.domain.loyaltycard.coupon.Coupon

/**
 * A MyClub coupon as a row of the coupons list.
 */
data class MyClubCoupon(val coupon: Coupon) : UtilityBase()
