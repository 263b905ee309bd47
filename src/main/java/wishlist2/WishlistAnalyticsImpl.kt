/*
 * Implements wishlist analytics by building AnalyticsEvent objects and handing them to an
 * AnalyticsTracker that is fetched lazily. Screen events start from one built by the helper, with
 * params added to it. Engagement events go through buildEventTracking, which fills fixed labels
 * and sends them as a custom_event. Product events nest an item map inside an event map, and both
 * maps are extended with journey params from shared preferences before sending.
 */
package wishlist2

import android.content.Context
import analytics.AnalyticsUtils
import analytics.AnalyticsTracker
import app.cart3.ProductAttributeUtils
import app.country.CountryConfigHelper
import app.search.model.AnalyticsEvent
import app.analytics3.AnalyticsTracker as AnalyticsHelper
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject

class WishlistAnalyticsImpl @Inject constructor(
    val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) : WishlistAnalytics {
    /**
     * The tracker is fetched from the injected context on first use, so nothing is obtained until
     * the first event is sent.
     */
    val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance(context) }
    override fun trackWishlistItemCount(wishlistName: String, count: Int) {
        // If buildScreenEvent returns null, nothing is sent. If the event has null params, it is
        // sent without the count, which is otherwise a string such as "3".
        AnalyticsHelper.buildScreenEvent(WishlistScreenNames.screenName)?.let {
            it.params?.put("wishlist_item_count", "$count")
            analytics.trackEvent(it)
        }
    }

    override fun trackProductEvent(
        eventName: String,
        commonProductContract: CommonProductContract,
        screenName: String,
        language: String,
        screenType: String
    ) {
        val eventDetails = HashMap<String, Any>()

        // Sponsored products use the ad id and others the product id, each followed by the cached
        // country code. With no cached country the suffix becomes "null", as in "123_null".
        if (commonProductContract.isSponsored) {
            eventDetails["item_id"] =
                commonProductContract.adId() + "_" + CountryConfigHelper.getCachedCountry()?.code
        } else {
            eventDetails["item_id"] =
                commonProductContract.productId.toString() + "_" + CountryConfigHelper.getCachedCountry()?.code
        }
        eventDetails["is_sponsored"] = commonProductContract.isSponsored.toString()
        eventDetails["item_name"] = AnalyticsHelper.toSnakeCase(commonProductContract.name)
        eventDetails["item_list_name"] =
            AnalyticsUtils.buildListName("", AnalyticsHelper.toSnakeCase(commonProductContract.name))
        eventDetails["item_list_id"] =
            AnalyticsUtils.buildListName(screenName, commonProductContract.productId)
        eventDetails["item_category"] = AnalyticsUtils.convertSnackCase(commonProductContract.productType)
        eventDetails["item_variant"] = AnalyticsUtils.convertSnackCase(commonProductContract.productVariants)
        eventDetails["item_brand"] = AnalyticsUtils.convertSnackCase(commonProductContract.brandName)
        // The item price comes from oldValue, while the event-level value further down uses
        // price.value.
        eventDetails["price"] = commonProductContract.price.oldValue
        eventDetails["currency"] = CountryConfigHelper.getCurrencyOrEmpty()
        // Each event reports a single unit, and sold-by-weight items build their scalable weight
        // from the same 1.0.
        eventDetails["quantity"] = 1.0
        eventDetails["item_category5"] = commonProductContract.productType
        eventDetails["discount"] =
            AnalyticsUtils.roundDoubleValue(commonProductContract.price.discountValueForAnalytics())
        eventDetails["stock_status"] = commonProductContract.stock.stockLevelStatus.toString()

        if (commonProductContract.soldByWeight)
            eventDetails["scalable_weights"] = AnalyticsUtils.buildScalableWeight(1.0)
        else
            eventDetails["scalable_weights"] = "not_applicable"

        // Bundled items set both promotion_tag and discount_type to "bundle_deal"; all other items
        // get empty strings.
        val promotionTag = if (commonProductContract.isBundledProductItem) "bundle_deal" else ""

        eventDetails["promotion_tag"] = promotionTag
        eventDetails["discount_type"] = promotionTag
        eventDetails["is_bundle_deal"] = commonProductContract.isBundledProductItem

        // This replaces the item_variant set above, so this value is the one sent.
        eventDetails["item_variant"] = ProductAttributeUtils.getProductVariant(commonProductContract)

        // Journey params are merged last, so any key they share overwrites the item values above.
        // The true flag is passed only in this merge.
        eventDetails.putAll(AnalyticsHelper.buildJourneyParams(baseSharedPreferences, true))

        val event = HashMap<String, Any>()
        event["event_action"] = eventName
        // The label joins the product id and the snake-cased name with a '|' character.
        event["event_label"] =
            commonProductContract.productId + '|' + AnalyticsHelper.toSnakeCase(commonProductContract.name)
        event["currency"] = commonProductContract.price.currency
        event["value"] = commonProductContract.price.value
        // The item map is sent as a one-element list under "items".
        event["items"] = arrayListOf(eventDetails)
        event["screen_type"] = screenType
        event["screen_name"] = screenName
        event["module_name"] = "c4_main"
        event["event_category"] = "enhanced_ecommerce"
        event["ga4"] = "true"
        event["language"] = language

        // As with the item map, journey params overwrite any event key of the same name set above.
        event.putAll(AnalyticsHelper.buildJourneyParams(baseSharedPreferences))

        // The caller's eventName is both the event name and event_action.
        analytics.trackEvent(buildAnalyticsEvent(eventName, event))
    }

    override fun trackWishlistCreated(count: Int) {
        // The pageview is always "1" and the count is sent as a string. Nothing is sent if
        // buildScreenEvent returns null.
        AnalyticsHelper.buildScreenEvent("wishlist")?.let {
            it.params?.putAll(
                mutableMapOf(
                    "wishlist_pageview" to "1",
                    "wishlist_created" to "$count"
                )
            )
            analytics.trackEvent(it)
        }
    }

    override fun trackWishlistAction(wishlistName: String, isEmpty: Boolean, addedFromOptionId: String) {
        // The three values are joined with pipes, for example "Groceries|true|opt1", and sent with
        // event_action "wishlist_created".
        val value = "$wishlistName|$isEmpty|$addedFromOptionId"
        analytics.trackEvent(buildEventTracking("wishlist_created", value, screenName = "wishlist"))
    }

    override fun trackWishlistCreationStarted() {
        analytics.trackEvent(buildEventTracking("create_a_wishlist", "step_started", screenName = "wishlist"))
    }

    /**
     * Builds a user_engagement custom_event. screen_name may be null, and market falls back to ""
     * when no country config is loaded. Entries from additionalParams are written after the
     * defaults, so they win on a key clash.
     */
    private fun buildEventTracking(eventAction: String, eventLabel: String, additionalParams: HashMap<String, String>? = null, screenName: String? = null): AnalyticsEvent {
        val config = CountryConfigHelper.getCountryConfig()
        val labelMap = mutableMapOf(
            "event_category" to "user_engagement",
            "event_action" to eventAction,
            "event_label" to eventLabel,
            "screen_name" to screenName,
            "language" to baseSharedPreferences.getLanguage(),
            "market" to (config?.storeId ?: ""),
            "currency" to CountryConfigHelper.getCurrencyOrEmpty(),
            "module_name" to "c4_main"
        )
        additionalParams?.forEach {
            labelMap[it.key] = it.value
        }
        return AnalyticsEvent("custom_event", labelMap)
    }

    private fun buildAnalyticsEvent(eventName: String, params: HashMap<String, Any>): AnalyticsEvent {
        val event = AnalyticsEvent(eventName, params)
        return event
    }

}
