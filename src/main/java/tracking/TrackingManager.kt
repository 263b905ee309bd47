package tracking

import analytics.AnalyticsTracker
import android.content.Context
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper

/**
 * Reports what users do with the products that listings and searches show: an event named by
 * TrackingKeys, from a source, for a product code (and the offer, when one was picked).
 */
class TrackingManager(private val context: Context) {

    fun track(event: String, source: String, productCode: String?, offer: String? = null) {
        val label = if (offer.isNullOrEmpty()) productCode.orEmpty() else "${productCode.orEmpty()}|$offer"
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.searchEvent(null, event, label, source, CountryConfigHelper.getCurrencyOrEmpty())
        )
    }

    /**
     * A product of the search results for [searchKeyword] was used: its code, its [rank] in the
     * results and the label of the source it came from.
     */
    fun trackSearch(
        event: String, listName: String, productCode: String, searchKeyword: String?, rank: Any?,
        sourceLabel: String?
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.searchEvent(
                searchKeyword, event, "$productCode|${rank ?: ""}|${sourceLabel.orEmpty()}", listName,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }
}
