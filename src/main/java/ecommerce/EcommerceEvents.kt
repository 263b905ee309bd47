/*
 * Turns a product page view into one analytics event. trackProductDetailView copies its many
 * arguments and the extra ProductViewParams into a map under fixed snake_case keys. It then hands
 * the map to AnalyticsTracker under the name view_item.
 */
package ecommerce

import android.content.Context
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent

/** The e-commerce events of the product screens. */
object EcommerceEvents {

    /** One "view_item" event with every detail of the product as the page shows it. Nothing is sent without a context. */
    @JvmStatic
    fun trackProductDetailView(
        context: Context?,
        productName: String,
        productId: String?,
        oldPrice: Double,
        price: Double,
        productTypeAndBrand: String,
        mainCategory: String,
        sellerId: String,
        currency: String,
        minimumQuantity: Double,
        searchTerm: String,
        storeId: String,
        screenType: String?,
        language: String?,
        soldByWeight: Boolean,
        stockLevelStatus: String,
        isOffer: Boolean,
        offerLabel: String,
        position: String,
        screenName: String,
        name: String?,
        subCategory: String,
        discount: Double,
        countryCode: String,
        isNowJourney: Boolean,
        interactionType: String,
        coldCuts: Boolean,
        pageType: String,
        isSponsored: Boolean,
        sponsorId: String?,
        params: ProductViewParams
    ) {
        context ?: return
        // The map's value type is Any?, so nullable arguments such as productId, name and
        // sponsorId are stored as null entries rather than left out.
        val event = HashMap<String, Any?>()
        event["item_name"] = productName
        event["item_id"] = productId
        event["original_price"] = oldPrice
        event["price"] = price
        event["item_variant"] = productTypeAndBrand
        event["item_category"] = mainCategory
        event["item_category2"] = subCategory
        event["item_category3"] = params.categoryLevel3
        event["item_category4"] = params.categoryLevel4
        event["seller_id"] = sellerId
        event["currency"] = currency
        event["minimum_quantity"] = minimumQuantity
        event["search_term"] = searchTerm
        event["store_id"] = storeId
        event["screen_type"] = screenType
        event["language"] = language
        event["sold_by_weight"] = soldByWeight
        event["stock_status"] = stockLevelStatus
        event["is_offer"] = isOffer
        event["offer_label"] = offerLabel
        // The position arrives as a string and is sent unchanged under index. productName goes
        // under item_name, while the separate name goes under product_name.
        event["index"] = position
        event["screen_name"] = screenName
        event["product_name"] = name
        event["discount"] = discount
        event["country"] = countryCode
        event["now_journey"] = isNowJourney
        event["interaction_type"] = interactionType
        event["cold_cuts"] = coldCuts
        event["page_type"] = pageType
        event["is_sponsored"] = isSponsored
        event["sponsor_id"] = sponsorId
        event["product_type"] = params.productType
        // User properties and then user attributes are merged last. A key they share with each
        // other, or with a fixed key above, keeps the later value: an attribute named price would
        // replace the product's price.
        event.putAll(params.userProperties)
        event.putAll(params.userAttributes)
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("view_item", event))
    }
}
