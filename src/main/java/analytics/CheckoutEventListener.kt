/*
 * Declares the callbacks the checkout flow reports to analytics: screen openings, address and
 * delivery choices, payment outcomes, cart changes, promo codes and order results. There is no
 * behaviour here, so each implementation decides what to record. Several methods take the cart as
 * CartData plus a list of string-keyed item maps.
 */
package analytics

import android.content.Context
import analytics.events.EventTracker
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.teldatec.features.payment.data.model.PaymentErrorModel

interface CheckoutEventListener {

    fun openPaymentMethod(mode: String)
    fun openAddressForm(mode: String)
    fun openDeliveryOption(mode: String)

    /**
     * Both address callbacks default addressId to null, so callers may omit it. An override cannot
     * change that default, because Kotlin always takes defaults from the interface.
     */
    fun addressSelected(addressId: String? = null)
    fun addressChange(mode: String, addressId: String? = null)
    fun onAddressRemoved(addressId: String)

    fun onDeliverySlotSelected(deliveryOption: String, deliverySlot: String, slotType: String)
    fun onDeliveryModeChanged(deliveryMode: String, deliveryMethod: String)

    fun onPaymentMethodSelected(paymentMethod: String, orderId: String)
    fun onPaymentFailed(orderId: String, paymentMethod: String, failureReason: String, transactionId: String)
    fun onPaymentError(errorModel: PaymentErrorModel, paymentMethod: String, amount: Double?)

    fun onGuestUserModeEnabled()

    fun onCartViewed(checkoutState: String, includedItems: List<HashMap<String, Any>>)
    fun onItemQuantityChanged(isIncreased: Boolean, quantity: Int)
    /**
     * The four flags are nullable and default to false, so implementations must decide how to
     * treat null. Only entries is required, and it comes last, so a caller that passes just
     * entries must name it.
     */
    fun decrementQuantity(
        isRemoved: Boolean? = false,
        isFromCart: Boolean? = false,
        isFromPdp: Boolean? = false,
        isFromListing: Boolean? = false,
        entries: List<CartEntry>
    )
    fun onCartTotalUpdated(cartTotal: Double?)

    fun onDeliveryOptionError(
        deliveryMethod: String,
        errorMessage: String
    )
    fun onAddressFetched(
        addressId: String,
        isSearchable: Boolean,
        isServiceable: Boolean
    )
    fun onAddressError(
        addressId: String,
        errorMessage: String
    )

    fun onCheckoutComplete()
    /**
     * This takes the same cart, state and item list as trackCheckoutState; only this step variant
     * also carries a trigger string.
     */
    fun trackCheckoutStep(cartData: CartData, checkoutstate:String, items:List<HashMap<String, Any>>, trigger:String)
    fun trackCheckoutState(cartData: CartData, checkoutState: String, items: List<HashMap<String, Any>>)
    /**
     * These parameter names start with capitals, so callers using named arguments must spell them
     * exactly so.
     */
    fun trackOrderSummary(cartDetails:CartData, CheckoutStatus:String, EventTrigger:String)

    fun onPlaceOrderTrigger()
    /**
     * None of the nine parameters has a default, so every caller must supply all of them,
     * including a Context and an EventTracker.
     */
    fun onOrderSuccess(
        placeOrderData: PlaceOrderData,
        paymentOption: String,
        cartData: CartData,
        deliveryOption: String,
        maxDeliveryDays: String,
        context: Context,
        orderId: String,
        checkoutState: String,
        eventTracker: EventTracker
    )
    fun onOrderError(
        orderId: String,
        errorMessage: String
    )

    fun onPromoCodeEligibilityChecked(isApplicable: Boolean, promoCode: String)
    fun onPromoCodeApplied(
        isApplied: Boolean,
        promoCode: String,
        message: String
    )
    fun onPromoCodeRemoved(promoCode: String)

    fun onLoadingStateChanged(isLoading: Boolean)
    fun onTermsAccepted(isAccepted: Boolean)

    /** Records a change between the two values (e.g. the old and the new delivery slot). */
    fun trackScreen(deliverySlotOld: String, deliverySlotNew: String)

    /** Records that the named screen was shown. */
    fun trackScreen(screenName: String)
}
