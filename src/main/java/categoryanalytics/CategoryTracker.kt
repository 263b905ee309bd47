package categoryanalytics

import analytics.AnalyticsTracker
import android.content.Context
import app.search.model.AnalyticsEvent

/** Reports taps on category shortcuts (sibling categories) of a listing. */
class CategoryTracker(private val context: Context) {

    /**
     * A sibling category was tapped at [position]; [categoryPath] holds the codes of the categories
     * the listing is in, joined with "|", [parentName] the last of their names.
     */
    fun trackSiblingCategoryClick(
        pageType: String,
        categoryPath: String,
        parentName: String,
        code: String,
        name: String,
        position: Int,
        screenPath: String,
        analyticsSuffix: String
    ) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent(
                "sibling_category_click$analyticsSuffix",
                mapOf(
                    "screen_type" to pageType,
                    "category_path" to categoryPath,
                    "parent_category_name" to parentName,
                    "category_code" to code,
                    "category_name" to name,
                    "position" to position,
                    "screen_path" to screenPath
                )
            )
        )
    }
}
