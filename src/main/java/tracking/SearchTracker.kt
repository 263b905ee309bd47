package tracking

import android.content.Context
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper

/**
 * Reports which products a search showed: the product ids joined with "|" go out as the label of
 * a "search_results" event for the searched term.
 */
class SearchTracker private constructor() {

    fun trackSearchResults(productIds: String, searchTerm: String?, context: Context) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.searchEvent(
                searchTerm,
                "search_results",
                productIds,
                "results",
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    companion object {
        private val instance = SearchTracker()

        @JvmStatic
        fun getInstance(): SearchTracker = instance
    }
}
