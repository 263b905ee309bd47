/*
 * Callbacks for a coupon being toggled on or off and for a coupon being tapped. The interface
 * extends Serializable.
 */
package identity.loyalty.coupon

import support.UtilityBase

import java.io.Serializable

interface CouponActionCallback : Serializable {
    fun onCouponToggled(utilityBase: UtilityBase, isCouponAdded: Boolean)
    fun onCouponClicked(utilityBase: UtilityBase)
}
