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

        /**
         * Reports a search that listed no products: where the shopper is, the store, the query with
         * its filters and category, the language and the page.
         */
        @JvmStatic
        fun trackSearch(
            userArea: String?, storeId: String?, city: String?, area: String?, filters: String?, searchCategory: String?,
            categoryId: String?, language: String?, searchTerm: String?, categoryName: String?, page: Int
        ) {
            AnalyticsTracker.getInstance(com.jalladex.carrefouruae.app.CarrefourApplication.getInstance()).trackEvent(
                app.search.model.AnalyticsEvent(
                    "search",
                    mapOf(
                        "search_term" to searchTerm.orEmpty(), "filters" to filters.orEmpty(),
                        "search_category" to searchCategory.orEmpty(), "category_id" to categoryId.orEmpty(),
                        "category_name" to categoryName.orEmpty(), "store_id" to storeId.orEmpty(),
                        "user_area" to userArea.orEmpty(), "city" to city.orEmpty(), "area" to area.orEmpty(),
                        "language" to language.orEmpty(), "page" to page, "search_results_count" to 0
                    )
                )
            )
        }
    }
}
