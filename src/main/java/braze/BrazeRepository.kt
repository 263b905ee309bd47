package braze

import android.content.Context
import analytics.braze2.BrazeUserService
import com.braze.models.outgoing.BrazeProperties
import javax.inject.Inject

/**
 * Reports taps on CMS banners and cards to Braze, so campaigns can follow what a user opened.
 */
class BrazeRepository @Inject constructor() {

    /**
     * Logs a "banner_click" event with the card's id and name; callers pass an empty name where it
     * is not to be reported.
     */
    fun logCardClick(context: Context?, id: String?, name: String?) {
        val properties = BrazeProperties()
        properties.addProperty("banner_id", id.orEmpty())
        properties.addProperty("banner_name", name.orEmpty())
        BrazeUserService.logCustomEventWithProperties(context, "banner_click", properties)
    }

    /** Logs a search: its term, how it was started (search_results, history_search, trending_search) and whether it found products. */
    fun logSearch(context: Context?, keyword: String?, searchType: String, hasResults: Boolean) {
        analytics.braze2.BrazeEventLogger.logSearch(
            context, hashMapOf("search_term" to keyword, "search_type" to searchType, "successful" to hasResults)
        )
    }
}
