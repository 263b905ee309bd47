/*
 * Turns checkout UI callbacks into analytics events, implementing CheckoutEventListener so each
 * callback builds one event, mostly through GaEventTracker, and sends it through a single
 * analyticsClient. The country is read once when the object is built and supplies store id and
 * country code to many events, with empty strings when it is null. Language and currency come from
 * the injected preferences in some methods and from the AppSession singleton's preferences in
 * others. A successful order fans out to four trackers in a fixed order, and only the New Relic
 * step and the first Adjust step catch and log their own exceptions.
 */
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

class CheckoutAnalyticsTracker(
    private val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) : CheckoutEventListener {

    /**
     * Read once at construction, so a country change afterwards is not seen by this instance;
     * every use guards against null with orEmpty or an empty string.
     */
    private val country: Country? = CountryConfigHelper.getCachedCountry()

    private val newRelicToggles by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            NewRelicCustomEventToggles::class.java,
            "common.new_relic_custom_tracker.enabled"
        )
    }

    /**
     * Every trackEvent call in this class goes through this instance.
     */
    private var analyticsClient: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    override fun onCartViewed(cartId: String, products: List<HashMap<String, Any>>) {
        analyticsClient.trackEvent(
            GaEventTracker.buildBeginCheckoutEvent(cartId, products)
        )
    }

    override fun onAddressFetched(cartId: String, isCashOnDelivery: Boolean, isGiftDelivery: Boolean) {
        // A false flag becomes null rather than "0", so only a true value is sent as "1".
        val cashOnDeliveryFlag = if (isCashOnDelivery) "1" else null
        val giftDeliveryFlag = if (isGiftDelivery) "1" else null

        analyticsClient.trackEvent(
            GaEventTracker.buildCheckoutCtaEvent(cartId, cashOnDeliveryFlag, giftDeliveryFlag)
        )
        // The cart change event follows the flag event on every call.
        ProductTracking.onCartChanged()
    }

    override fun onAddressError(eventLabel: String, screenName: String) {
        analyticsClient.trackEvent(
            AnalyticsEvents.buildUpdateCartEvent(
                "update_cart - delete all",
                eventLabel,
                screenName,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    override fun onOrderError(transactionId: String, screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildContinueShoppingEvent(
                "continue_shopping",
                transactionId,
                screenName,
                "order_confirmation"
            )
        )
    }

    /**
     * The context parameter shadows the constructor's context and is the one passed to the
     * ecommerce and Adjust trackers below.
     */
    override fun onOrderSuccess(
        placeOrderResponse: PlaceOrderData,
        paymentType: String,
        cartData: CartData,
        walletCount: String,
        walletBalance: String,
        context: Context,
        promoCode: String,
        selectedWallet: String,
        mafTrackerAPi: EventTracker
    ) {
        // Uses the session's preferences rather than the injected ones, and an empty country code
        // when no country was cached.
        GaEventTracker.trackPurchase(
            cartData,
            placeOrderResponse,
            country?.code ?: "",
            AppSession.getInstance().baseSharedPreferences,
            mafTrackerAPi
        )
        // Failures here are logged and swallowed, so they do not stop the ecommerce and Adjust
        // calls; an exception from trackPurchase above, which is not caught, would skip all three.
        tryTrackPostPurchaseEvent(placeOrderResponse)
        trackEcommercePurchase(context, cartData, placeOrderResponse)
        trackAdjustEvents(context, cartData, placeOrderResponse)
    }

    private fun tryTrackPostPurchaseEvent(orderResponse: PlaceOrderData?) {
        try {
            val trackingData = mapOf(
                "screen_type" to "order_confirmation",
                "country" to baseSharedPreferences.getCountryCode(),
                "language" to baseSharedPreferences.getCurrentLanguage(),
                "order_number" to orderResponse?.orderNumber.orEmpty(),
                "hashed_email" to StringUtils2.hash(baseSharedPreferences.getUserEmail())
            )

            NewRelicTracker.recordEventWithData(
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
            // Null when the order response or its subtotal is missing, and passed on as null.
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

        // Sent in addition to the regular purchase event, only when the cart marks a new user, and
        // outside the try block, so its exceptions propagate to onOrderSuccess.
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

    override fun onPlaceOrderTrigger() {
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEvent(
                "cart",
                "item_status",
                "proceed"
            )
        )
    }

    override fun onLoadingStateChanged(visible: Boolean) {
        analyticsClient.trackEvent(
            GaEventTracker.buildNowOnlyEvent("checkout", visible)
        )
    }

    override fun onPromoCodeApplied(success: Boolean, promoCode: String, screenName: String) {
        // A success with promo code "SAVE10" gives the label "successful_SAVE10", a failure
        // "failed_SAVE10".
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEvent(
                screenName,
                "promo_applied",
                (if (success) "successful_" else "failed_") + promoCode
            )
        )
    }

    override fun onCartTotalUpdated(eventLabel: Double?) {
        // A null total becomes an empty label; 12.5 becomes "12.5".
        analyticsClient.trackEvent(
            GaEventTracker.buildMinThresholdEvent(
                eventLabel?.toString().orEmpty()
            )
        )
    }

    /**
     * This overload reports a slot change with the label "old - new", for example "10-12 - 14-16".
     */
    override fun trackScreen(deliverySlotOld: String, deliverySlotNew: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildEnhancedEcommerceEvent(
                "delivery_slot_changed",
                "$deliverySlotOld - $deliverySlotNew"
            )
        )
    }

    override fun trackScreen(screenName: String) {
        // Goes to a different AnalyticsTracker class than analyticsClient, sending a plain screen
        // view.
        app.analytics3.AnalyticsTracker.sendScreenView(context, screenName)
    }

    override fun openPaymentMethod(screenName: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEvent(
                screenName,
                "checkout_timeslot_selected",
                "clicked"
            )
        )
    }

    override fun addressSelected(deliverySlot: String?) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEvent(
                "cart",
                "change_address",
                "selected",
                deliverySlot
            )
        )
    }

    override fun trackCheckoutStep(
        cartData: CartData,
        paymentMode: String,
        productList: List<HashMap<String, Any>>,
        screenName: String,
    ) {
        // Reports checkout step 2 with the payment mode; trackCheckoutState reports step 1.
        analyticsClient.trackEvent(
            GaEventTracker.buildPaymentModeEvent(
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
            GaEventTracker.buildEnhancedEvent(screenName, "checkout", eventLabel, defaultSlot)
        )
    }

    override fun onDeliveryOptionError(screenName: String, productId: String) {
        // The action is the screen name with "|out_of_stock" appended, and the product id is the
        // label.
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEvent(
                screenName,
                "${screenName}|out_of_stock",
                productId
            ).apply {
                // Adds the ga4 flag to the built event's params; when params is null the flag is
                // simply not added.
                params?.put("ga4", "true")
            }
        )
    }

    /**
     * The label joins the mode and the method the way trackScreen joins two slots, so "express"
     * and "delivery" give "express - delivery".
     */
    override fun onDeliveryModeChanged(deliveryMode: String, deliveryMethod: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEngagementEvent(
                "delivery_mode_changed",
                "$deliveryMode - $deliveryMethod"
            )
        )
    }

    override fun onPaymentFailed(
        threshold: String,
        grandTotal: String,
        profile: String,
        screenName: String,
    ) {
        // The category and action are fixed strings, while threshold, total and profile pass
        // through unchanged.
        analyticsClient.trackEvent(
            GaEventTracker.buildThresholdEvent(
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
            GaEventTracker.buildCustomEvent(
                analyticsScreenName,
                "change_address",
                "changed",
                name
            )
        )
    }

    override fun openDeliveryOption(screenName: String) {
        ScreenAnalytics.logScreenOpen(context, AppSession.getInstance().baseSharedPreferences, screenName)
    }

    override fun openAddressForm(tipAmount: String) {
        analyticsClient.trackEvent(
            GaEventTracker.buildUserEngagementEvent(
                tipAmount.replace(" ", "_"),
                baseSharedPreferences.getTipEventLabel()
            )
        )
    }

    override fun onCheckoutComplete() {
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEngagementEvent("checkout", "nps_loaded")
        )
    }

    override fun onItemQuantityChanged(isUpdated: Boolean, itemCount: Int) {
        analyticsClient.trackEvent(
            GaEventTracker.buildCheckoutSuccessEvent(isUpdated, itemCount.toString())
        )
    }

    override fun onGuestUserModeEnabled() {
        analyticsClient.trackEvent(
            GaEventTracker.buildOpenScreenEvent(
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
        // The first flag that is true decides; with byGesture false and byRemoveButton true the
        // action is "button_remove", and when none is true it is empty.
        val action = when {
            byGesture == true -> "slide_remove"
            byRemoveButton == true -> "button_remove"
            byDecrementButton == true -> "button_decrement"
            byListDecrement == true -> "list_decrement"
            else -> ""
        }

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

    override fun onPromoCodeRemoved(eventLabel: String) {
        analyticsClient.trackEvent(
            AnalyticsEvents.buildLabelEvent(
                eventLabel,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    override fun trackCheckoutState(
        source: CartData,
        option: String,
        productList: List<HashMap<String, Any>>,
    ) {
        // Step 1 of the checkout funnel, always under the "cart" screen.
        analyticsClient.trackEvent(
            GaEventTracker.buildCheckoutStepEvent(
                "cart",
                "checkout",
                "checkout_step_1",
                option,
                1,
                productList
            )
        )
    }

    override fun onTermsAccepted(isGuest: Boolean) {
        // A guest gets "try_another_payment", any other user "close_bottomsheet".
        val actionType = if (isGuest) "try_another_payment" else "close_bottomsheet"
        analyticsClient.trackEvent(
            GaEventTracker.buildTransactionFailedEvent(
                actionType,
                baseSharedPreferences.getCurrentLanguage(),
                baseSharedPreferences.getCurrencyCode(),
                country?.storeId.orEmpty()
            )
        )
    }

    override fun trackOrderSummary(
        cartData: CartData,
        paymentMode: String,
        paymentType: String,
    ) {
        // The store id is passed through convertSnackCase here, while other methods send it raw
        // with orEmpty.
        GaEventTracker.trackBeginCheckout(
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
            GaEventTracker.buildEnhancedEcommerceEvent("checkout_timeslot_selected", deliverySlot)
        )
    }

    override fun onPromoCodeEligibilityChecked(isActive: Boolean, screenName: String) {
        // The label reflects only the flag: "activated" when true, "deactivated" otherwise.
        analyticsClient.trackEvent(
            GaEventTracker.buildCustomEvent(
                screenName,
                "save_card_toggle",
                if (isActive) "activated" else "deactivated"
            )
        )
    }

    override fun onPaymentMethodSelected(eventLabel: String, screenName: String) {
        // Same event shape as onDeliverySlotSelected, with an empty slot value.
        analyticsClient.trackEvent(
            GaEventTracker.buildEnhancedEvent(screenName, "checkout", eventLabel, "")
        )
    }

    override fun onPaymentError(
        paymentErrorModel: PaymentErrorModel,
        errorCode: String,
        amount: Double?,
    ) {
        // The screen open event is sent first, then the failure is recorded with the error code
        // and an amount that may be null.
        analyticsClient.trackEvent(
            GaEventTracker.buildOpenScreenEvent(
                baseSharedPreferences.getCurrentLanguage(),
                baseSharedPreferences.getCurrencyCode(),
                country?.storeId.orEmpty(),
                "payment_error_screen"
            )
        )

        GaEventTracker.trackPurchaseFailed(context, errorCode, paymentErrorModel, amount)
    }
}
