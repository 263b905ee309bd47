/*
 * Maps each product page call to one analytics event. Every public method names the event and its
 * own extra parameters, and send adds the product's id, name, brand, price value and currency
 * before passing one AnalyticsEvent to the activity's tracker.
 */
package firebase

import android.app.Activity
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract

/**
 * Sends the product page's events through the app's analytics tracker, each with the product's
 * id, name, brand and price and the list or screen it was seen in.
 */
class PdpFirebaseEventsImpl : PdpFirebaseEvents {

    override fun trackProductView(activity: Activity, product: ProductContract, screenName: String, isLoggedIn: Boolean) {
        // The login flag is sent as the text "true" or "false".
        send(activity, "view_item", product, mapOf("screen_name" to screenName, "logged_in" to isLoggedIn.toString()))
    }

    override fun trackProductListView(
        activity: Activity,
        product: ProductContract,
        analyticListName: String,
        screenName: String,
        isLoggedIn: Boolean
    ) {
        send(
            activity, "view_item_list", product,
            mapOf("item_list_name" to analyticListName, "screen_name" to screenName, "logged_in" to isLoggedIn.toString())
        )
    }

    override fun trackSeeMore(activity: Activity, product: ProductContract, analyticListName: String, section: String) {
        send(activity, "see_more", product, mapOf("item_list_name" to analyticListName, "section" to section))
    }

    override fun trackShare(activity: Activity, product: ProductContract, analyticListName: String) {
        send(activity, "share", product, mapOf("item_list_name" to analyticListName, "content_type" to "product"))
    }

    override fun trackLifestyleView(activity: Activity, product: ProductContract, screenName: String) {
        send(activity, "lifestyle_view", product, mapOf("screen_name" to screenName))
    }

    override fun trackMainOfferChange(activity: Activity, product: ProductContract, analyticListName: String) {
        // The seller is the main offer's shop name, or null when the product has no main offer.
        send(
            activity, "main_offer_change", product,
            mapOf("item_list_name" to analyticListName, "seller" to product.mainOffer?.shopName)
        )
    }

    private fun send(activity: Activity, event: String, product: ProductContract, extra: Map<String, String?>) {
        // Product fields go in first and putAll adds the extras afterwards, so an extra under an
        // existing key such as "price" would replace the product's value.
        val params = HashMap<String, Any?>()
        params["item_id"] = product.productId
        params["item_name"] = product.name
        params["item_brand"] = product.brandName
        // A product without a price sends null for both price and currency.
        params["price"] = product.price?.value
        params["currency"] = product.price?.currency
        params.putAll(extra)
        AnalyticsTracker.getInstance(activity).trackEvent(AnalyticsEvent(event, params))
    }
}
