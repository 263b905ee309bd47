/*
 * Coupon sharing states: loading, success holding the list of ShareCoupon entries, or error with
 * an optional message.
 */
package coupon.state

import com.teldatec.identity.domain.loyaltycard.coupon.ShareCoupon

sealed class ShareCouponState {

    object Loading : ShareCouponState()

    data class Success(val shareCouponData: List<ShareCoupon>) : ShareCouponState()

    data class Error(val errorMessage: String? = null) : ShareCouponState()
}
