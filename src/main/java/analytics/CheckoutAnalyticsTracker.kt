package analytics

import android.content.Context
import analytics.events.EventTracker
import app.analytics4.CartAnalyticsMapper
import app.country.CountryConfigHelper
import app.analytics5.AnalyticsEvents
import logging.Logger
import app.analytics7.NewRelicTracker
import app.analytics6.ScreenAnalytics
import session.AppSession
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.switchcountry.Country
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.NewRelicCustomEventToggles
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.payment.data.model.PaymentErrorModel
import pdp.analytics.ProductTracking

/**
 * Callback names do not match the events they send. The builder and labels in each body decide
 * what is tracked.
 */
class CheckoutAnalyticsTracker(
    private val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) : CheckoutEventListener {

    /**
     * Read once when the tracker is built, so a later country change is not seen by this instance.
     * A missing code or store id becomes "".
     */
    private val country: Country? = CountryConfigHelper.getCachedCountry()

    private val newRelicToggles by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            NewRelicCustomEventToggles::class.java,
            "common.new_relic_custom_tracker.enabled"
        )
    }

    private var analyticsClient: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    override fun trackCartItems(cartId: String, products: List<HashMap<String, Any>>) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCartItemsEvent(cartId, products)
        )
    }

    override fun setPaymentState(cartId: String, isCashOnDelivery: Boolean, isGiftDelivery: Boolean) {
        // Flags are "1" when set and null otherwise, never "0".
        val cashOnDeliveryFlag = if (isCashOnDelivery) "1" else null
        val giftDeliveryFlag = if (isGiftDelivery) "1" else null

        analyticsClient.trackEvent(
            GaEventTracker.buildCartFlagsEvent(cartId, cashOnDeliveryFlag, giftDeliveryFlag)
        )
        // The cart change notification follows the flag event on every call.
        ProductTracking.onCartChanged()
    }

    override fun showError(eventLabel: String, screenName: String) {
        analyticsClient.trackEvent(
            AnalyticsEvents.buildUpdateCartEvent(
                "update_cart - delete all",
                eventLabel,
                screenName,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    override fun showMessage(transactionId: String, screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildOrderConfirmationEvent(
                "continue_shopping",
                transactionId,
                screenName,
                "order_confirmation"
            )
        )
    }

    /**
     * The context parameter shadows the constructor property, so the ecommerce and Adjust calls
     * below use the caller's context.
     */
    override fun placeOrder(
        placeOrderResponse: PlaceOrderData?,
        paymentType: String?,
        cartData: CartData?,
        walletCount: String?,
        walletBalance: String?,
        context: Context,
        promoCode: String?,
        selectedWallet: String?,
        mafTrackerAPi: EventTracker
    ) {
        // Not guarded: if this throws, the three calls below are skipped. Only the post-purchase
        // event and the regular Adjust purchase catch and log their own errors.
        GaEventTracker.trackPurchase(
            cartData,
            placeOrderResponse,
            country?.code ?: "",
            AppSession.getInstance().baseSharedPreferences,
            mafTrackerAPi
        )
        tryTrackPostPurchaseEvent(placeOrderResponse)
        trackEcommercePurchase(context, cartData, placeOrderResponse)
        trackAdjustEvents(context, cartData, placeOrderResponse)
    }

    /**
     * Failures are logged and swallowed so placeOrder goes on to the remaining events. The email
     * is passed through StringUtils2.hash rather than sent as is.
     */
    private fun tryTrackPostPurchaseEvent(orderResponse: PlaceOrderData?) {
        try {
            val trackingData = mapOf(
                "screen_type" to "order_confirmation",
                "country" to baseSharedPreferences.getCountryCode(),
                "language" to baseSharedPreferences.getCurrentLanguage(),
                "order_number" to orderResponse?.orderNumber.orEmpty(),
                "hashed_email" to StringUtils2.hash(baseSharedPreferences.getUserEmail())
            )

            NewRelicTracker.recordCustomEvent(
                "analytics_event_tracker",
                "post_purchase_journey",
                trackingData
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun trackEcommercePurchase(
        context: Context,
        cartData: CartData?,
        orderResponse: PlaceOrderData?,
    ) {
        GaEventTracker.trackEcommercePurchase(
            context,
            cartData,
            orderResponse,
            country?.storeId.orEmpty(),
            AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
            country?.code.orEmpty()
        )
    }

    private fun trackAdjustEvents(
        context: Context,
        cartData: CartData?,
        orderResponse: PlaceOrderData?,
    ) {
        try {
            // The Adjust value is the order subtotal, which is null when the response or its
            // subtotal is missing.
            val orderValue = orderResponse?.subTotal?.mValue
            GaEventTracker.trackAdjustPurchase(
                context,
                orderResponse,
                "ADJUST_PURCHASE_EVENT_TOKEN",
                orderValue
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Sent in addition to the regular purchase, and only when isNewUser is true. It sits
        // outside the try, so an error here reaches the caller of placeOrder.
        if (cartData?.isNewUser == true) {
            val orderValue = orderResponse?.subTotal?.mValue
            GaEventTracker.trackAdjustPurchase(
                context,
                orderResponse,
                "ADJUST_FIRST_PURCHASE_EVENT_TOKEN",
                orderValue
            )
        }
    }

    override fun showLoader() {
        analyticsClient.trackEvent(
            GaEventTracker.buildActionEvent(
                "cart",
                "item_status",
                "proceed"
            )
        )
    }

    override fun setProgressVisible(visible: Boolean) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCheckoutProgressEvent("checkout", visible)
        )
    }

    override fun onPaymentResult(success: Boolean, promoCode: String, screenName: String) {
        // Example: success with "SAVE10" gives the label "successful_SAVE10".
        analyticsClient.trackEvent(
            GaEventTracker.buildActionEvent(
                screenName,
                "promo_applied",
                (if (success) "successful_" else "failed_") + promoCode
            )
        )
    }

    /**
     * A null total is sent as an empty label, and 45.5 becomes "45.5".
     */
    override fun updateTotal(eventLabel: Double?) {
        analyticsClient.trackEvent(
            GaEventTracker.buildAmountEvent(
                eventLabel?.toString().orEmpty()
            )
        )
    }

    /**
     * The label joins the old and new slots, so "A" and "B" give "A - B".
     */
    override fun trackScreen(deliverySlotOld: String, deliverySlotNew: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildDeliverySlotEvent(
                "delivery_slot_changed",
                "$deliverySlotOld - $deliverySlotNew"
            )
        )
    }

    override fun trackScreen(screenName: String) {
        app.analytics3.AnalyticsTracker.sendScreenView(context, screenName)
    }

    override fun openPaymentMethod(screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildActionEvent(
                screenName,
                "checkout_timeslot_selected",
                "clicked"
            )
        )
    }

    override fun addressSelected(deliverySlot: String?) {
        analyticsClient.trackEvent(
            GaEventTracker.buildAddressEvent(
                "cart",
                "change_address",
                "selected",
                deliverySlot
            )
        )
    }

    override fun trackCheckoutStep(
        cartData: CartData?,
        paymentMode: String,
        productList: List<HashMap<String, Any>>,
        screenName: String,
    ) {
        // The step number 2 must stay in step with the "checkout_step_2" label.
        analyticsClient.trackEvent(
            GaEventTracker.buildPaymentStepEvent(
                screenName,
                "checkout",
                "checkout_step_2",
                paymentMode,
                2,
                productList
            )
        )
    }

    override fun onDeliverySlotSelected(defaultSlot: String, eventLabel: String, screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCheckoutEvent(screenName, "checkout", eventLabel, defaultSlot)
        )
    }

    override fun onCouponApplied(screenName: String, productId: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildActionEvent(
                screenName,
                "${screenName}|out_of_stock",
                productId
            ).apply {
                // params is nullable, and when it is null the ga4 marker is dropped without error.
                params?.put("ga4", "true")
            }
        )
    }

    override fun onPaymentFailed(
        threshold: String,
        grandTotal: String,
        profile: String,
        screenName: String,
    ) {
        analyticsClient.trackEvent(
            GaEventTracker.buildOtpTransactionEvent(
                screenName,
                "transaction_with_otp",
                "transactionsType",
                threshold,
                grandTotal,
                profile
            )
        )
    }

    override fun addressChange(analyticsScreenName: String, name: String?) {
        analyticsClient.trackEvent(
            GaEventTracker.buildAddressEvent(
                analyticsScreenName,
                "change_address",
                "changed",
                name
            )
        )
    }

    override fun onOrderPlaced(screenName: String) {
        // Logs a screen open through ScreenAnalytics instead of an event through analyticsClient.
        ScreenAnalytics.logScreenOpen(context, AppSession.getInstance().baseSharedPreferences, screenName)
    }

    /**
     * Only spaces become underscores, so "tip 5" gives "tip_5".
     */
    override fun openAddressForm(tipAmount: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildTipEvent(
                tipAmount.replace(" ", "_"),
                baseSharedPreferences.getTipEventLabel()
            )
        )
    }

    override fun onCheckoutComplete() {
        analyticsClient.trackEvent(
            GaEventTracker.buildSimpleEvent("checkout", "nps_loaded")
        )
    }

    override fun setItemCount(isUpdated: Boolean, itemCount: Int) {
        analyticsClient.trackEvent(
            GaEventTracker.buildItemCountEvent(isUpdated, itemCount.toString())
        )
    }

    override fun refreshCart() {
        analyticsClient.trackEvent(
            GaEventTracker.buildScreenViewEvent(
                baseSharedPreferences.getCurrentLanguage(),
                baseSharedPreferences.getCurrencyCode(),
                country?.storeId.orEmpty(),
                "shipment_change"
            )
        )
    }

    override fun decrementQuantity(
        byGesture: Boolean?,
        byRemoveButton: Boolean?,
        byDecrementButton: Boolean?,
        byListDecrement: Boolean?,
        entries: List<CartEntry>,
    ) {
        // The first true flag wins in this order. When all flags are null or false, the action is
        // an empty string.
        val action = when {
            byGesture == true -> "slide_remove"
            byRemoveButton == true -> "button_remove"
            byDecrementButton == true -> "button_decrement"
            byListDecrement == true -> "list_decrement"
            else -> ""
        }

        // Entries are mapped with the application context from AppSession, not the tracker's own
        // context.
        analyticsClient.trackEvent(
            GaEventTracker.buildRemoveFromCartEvent(
                "remove_from_cart",
                action,
                "cart",
                "cart",
                CartAnalyticsMapper.mapCartEntries(entries, AppSession.getInstance().applicationContext)
            )
        )
    }

    override fun onPromoRemoved(eventLabel: String) {
        analyticsClient.trackEvent(
            AnalyticsEvents.buildLabelEvent(
                eventLabel,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    override fun trackCartView(
        source: CartData?,
        option: String,
        productList: List<HashMap<String, Any>>,
    ) {
        // Step 1 must stay paired with the "checkout_step_1" label.
        analyticsClient.trackEvent(
            GaEventTracker.buildCartStepEvent(
                "cart",
                "checkout",
                "checkout_step_1",
                option,
                1,
                productList
            )
        )
    }

    override fun setGuestMode(isGuest: Boolean) {
        // Guests get "try_another_payment" and everyone else gets "close_bottomsheet".
        val actionType = if (isGuest) "try_another_payment" else "close_bottomsheet"
        analyticsClient.trackEvent(
            GaEventTracker.buildPaymentErrorActionEvent(
                actionType,
                baseSharedPreferences.getCurrentLanguage(),
                baseSharedPreferences.getCurrencyCode(),
                country?.storeId.orEmpty()
            )
        )
    }

    override fun trackOrderSummary(
        cartData: CartData?,
        paymentMode: String,
        paymentType: String?,
    ) {
        // Only this call runs the store id through convertSnackCase. The other events send it raw
        // or as "".
        GaEventTracker.trackCheckoutPayment(
            context,
            cartData,
            paymentMode,
            AnalyticsUtils.convertSnackCase(country?.storeId),
            AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
            country?.code.orEmpty(),
            paymentType.orEmpty()
        )
    }

    override fun onAddressRemoved(deliverySlot: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildTimeslotEvent("checkout_timeslot_selected", deliverySlot)
        )
    }

    override fun showDeliveryOption(isActive: Boolean, screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildActionEvent(
                screenName,
                "save_card_toggle",
                if (isActive) "activated" else "deactivated"
            )
        )
    }

    override fun onPaymentMethodSelected(eventLabel: String, screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCheckoutEvent(screenName, "checkout", eventLabel, "")
        )
    }

    override fun onPaymentError(
        paymentErrorModel: PaymentErrorModel?,
        errorCode: String?,
        amount: Double?,
    ) {
        // Sends a screen view first, then the detailed payment error through trackPaymentError.
        analyticsClient.trackEvent(
            GaEventTracker.buildScreenViewEvent(
                baseSharedPreferences.getCurrentLanguage(),
                baseSharedPreferences.getCurrencyCode(),
                country?.storeId.orEmpty(),
                "payment_error_screen"
            )
        )

        GaEventTracker.trackPaymentError(context, errorCode, paymentErrorModel, amount)
    }
}
