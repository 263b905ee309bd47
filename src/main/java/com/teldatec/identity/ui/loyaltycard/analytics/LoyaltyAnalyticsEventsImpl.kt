/*
 * Turns loyalty screen interactions into analytics events and sends each one through the
 * AnalyticsTracker instance for the held Context. Two helpers build shared property sets, one for
 * home-page actions and one for transaction screens, and createPromotionMap builds offer
 * properties. Each method takes a fresh map from a helper or builds one itself, adds its own keys,
 * and wraps it in an AnalyticsEvent. Most calls go out under the event name custom_event and
 * differ by label, while the three promotion calls use their own event names.
 */
package com.teldatec.identity.ui.loyaltycard.analytics

import android.content.Context

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData

import app.search.model.AnalyticsEvent

import java.util.HashMap

import analytics.AnalyticsTracker

class LoyaltyAnalyticsEventsImpl(val context: Context) : LoyaltyAnalyticEvent {
    var analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    /**
     * Returns a new mutable map on every call, so callers may add or overwrite keys without
     * affecting other events; screenName defaults to loyalty_home_page, and event_action is always
     * loyalty_rewards.
     */
    private fun createLoyaltyHomePageMap(
        screenName: String = "loyalty_home_page",
        label: String
    ): HashMap<String, Any> {
        val properties = HashMap<String, Any>()
        properties["screen_name"] = screenName
        properties["screen_type"] = "loyalty"
        properties["event_label"] = label
        properties["event_category"] = "loyalty_program"
        properties["event_action"] = "loyalty_rewards"
        return properties
    }

    /**
     * Leaves out screen_name and event_label, so each caller must put both before sending.
     */
    private fun createCommonTransactionProperties(): HashMap<String, Any> {
        val properties = HashMap<String, Any>()

        properties["screen_type"] = "loyalty"
        properties["event_category"] = "loyalty_program"
        properties["event_action"] = "loyalty_transactions"
        return properties
    }

    override suspend fun loyaltyScrollBar() {
        val properties = createLoyaltyHomePageMap(label = "rewards_scroll_bar_interaction")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun ctaViewAllOffers() {
        val properties = createLoyaltyHomePageMap(label = "cta_view_all_offers")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun ctaActivatedOffers() {
        val properties = createLoyaltyHomePageMap(label = "cta_activated_offers")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun ctaDetailedView() {
        val properties = createLoyaltyHomePageMap(label = "cta_detailed_view")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun ctaTotalTransactions() {
        val properties = createLoyaltyHomePageMap(label = "cta_total_transactions")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun continueShopping() {
        // Passed positionally: the first argument is the screen name and the second the label,
        // replacing the home-page default.
        val properties =
            createLoyaltyHomePageMap("loyalty_select_info_how_it_works", "cta_continue_shopping")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun transactionHistory() {
        val properties = createCommonTransactionProperties()
        // Adds the two keys the transaction helper omits; this history event has a fixed screen
        // and label.
        properties["screen_name"] = "loyalty_transactions_history"
        properties["event_label"] = "online_transactions_all"
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun transactionDetail(screenName: String) {
        val properties = createCommonTransactionProperties()
        // The caller picks the screen, while the label is fixed.
        properties["screen_name"] = screenName
        properties["event_label"] = "transaction_details"
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun selectedPromotion(data: LoyaltyOfferData, index: Int) {
        val properties = createPromotionMap(data, index)
        // Selecting and viewing a promotion send the same properties and differ only in event
        // name.
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("loyalty_select_promotion", properties))
    }

    override suspend fun viewPromotion(data: LoyaltyOfferData, index: Int) {
        val properties = createPromotionMap(data, index)
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("loyalty_view_promotion", properties))
    }

    override suspend fun promotionDetail(data: LoyaltyOfferData) {
        // The detail view passes a fixed index, so creative_slot is always the string 1.
        val properties = createPromotionMap(data, 1)
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("promotion_details", properties))
    }

    override suspend fun generateCard(label: String, screenName: String) {
        // The sign-up properties are assembled but no event is sent.
        val properties = HashMap<String, Any>()
        properties["screen_name"] = screenName
        properties["event_label"] = label
        properties["event_category"] = "loyalty_program"
        properties["event_action"] = "sign_up"
    }

    override suspend fun offerListingPage(label: String) {
        // Builds its map directly rather than through a helper, with its own screen name and
        // event_action offers_listing_view.
        val properties = HashMap<String, Any>()
        properties["screen_name"] = "loyalty_offers_listing"
        properties["screen_type"] = "loyalty"
        properties["event_label"] = label
        properties["event_category"] = "loyalty_program"
        properties["event_action"] = "offers_listing_view"
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun offerDetailTabsSelection(label: String) {
        val properties = HashMap<String, Any>()
        properties["screen_name"] = "loyalty_offer_details"
        properties["screen_type"] = "loyalty"
        properties["event_label"] = label
        properties["event_category"] = "loyalty_program"
        properties["event_action"] = "offer_listing_details"
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    override suspend fun howItWorks() {
        val properties = createLoyaltyHomePageMap(label = "cta_how_it_works")
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }

    /**
     * Uses the offer title for both creative_name and promotion_name, and the offer's id as
     * promotion_id.
     */
    private fun createPromotionMap(
        loyaltyOfferData: LoyaltyOfferData,
        index: Int
    ): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map["creative_name"] = loyaltyOfferData.title
        // The position is sent as text, so index 4 becomes the string 4.
        map["creative_slot"] = index.toString()
        map["promotion_name"] = loyaltyOfferData.title
        map["promotion_validity"] = loyaltyOfferData.expirationDate
        map["promotion_id"] = loyaltyOfferData.id
        return map
    }

    override suspend fun offerActivationAndSelection(screenName: String, label : String, loyaltyOfferData: LoyaltyOfferData) {
        // Starts from the home-page properties with the caller's screen and label, so event_action
        // stays loyalty_rewards, then adds the offer's validity, name and code.
        val properties = createLoyaltyHomePageMap(screenName, label)
        properties["promotion_validity"] = loyaltyOfferData.expirationDate
        properties["promotion_name"] = loyaltyOfferData.title
        // promotion_id here holds offerCode, whereas createPromotionMap fills the same key from
        // id.
        properties["promotion_id"] = loyaltyOfferData.offerCode
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", properties))
    }
}
