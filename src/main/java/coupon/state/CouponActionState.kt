/*
 * Coupon action states: loading, success with coupon id and acceptance flag, or error with
 * optional message.
 */
package coupon.state

sealed class CouponActionState {

    object Loading : CouponActionState()

    data class Success(val isAccepted: Boolean, val couponId: Long) : CouponActionState()
    data class Error(val errorMessage: String? = null) : CouponActionState()
}
