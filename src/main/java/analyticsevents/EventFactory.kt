package analyticsevents

import app.search.model.AnalyticsEvent
import app.search.model.ViewSearchResultsParamsModel

/** Builds the search screen's analytics events; trackers add the common parameters before sending. */
object EventFactory {

    /** The first page of results was shown. */
    @JvmStatic
    fun viewSearchResults(params: ViewSearchResultsParamsModel): AnalyticsEvent =
        AnalyticsEvent(
            "view_search_results",
            mapOf(
                "search_term" to params.searchQuery.orEmpty(),
                "search_results_count" to params.totalResultCount,
                "login_status" to params.currency,
                "app_environment" to params.appEnvId
            )
        )

    /** A search found nothing; [positions] are the food, express and non-food positions joined with "|". */
    @JvmStatic
    fun searchNoResults(keyword: String, searchSource: String, positions: String, eventType: String, loginStatus: String): AnalyticsEvent =
        AnalyticsEvent(
            "search_no_results",
            mapOf(
                "search_term" to keyword,
                "search_source" to searchSource,
                "search_positions" to positions,
                "event_type" to eventType,
                "login_status" to loginStatus
            )
        )

    /** A search found [totalResults] products. */
    @JvmStatic
    fun searchResults(
        keyword: String,
        screenName: String,
        storeId: String,
        totalResults: Int,
        searchSource: String,
        eventType: String,
        loginStatus: String
    ): AnalyticsEvent =
        AnalyticsEvent(
            "search_results",
            mapOf(
                "search_term" to keyword,
                "screen_name" to screenName,
                "store_id" to storeId,
                "search_results_count" to totalResults,
                "search_source" to searchSource,
                "event_type" to eventType,
                "login_status" to loginStatus
            )
        )
}
