/*
 * Receives a coupon to share together with its toggle state. The interface extends Serializable.
 */
package identity.loyalty.coupon

import com.teldatec.identity.domain.loyaltycard.coupon.ShareCoupon

import java.io.Serializable

interface ShareCouponCallback : Serializable {
    fun onShareCoupon(couponDataToShare: ShareCoupon, isToggledOn: Boolean)
}
