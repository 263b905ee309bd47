package analytics.events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.cysanex.base.utils.BaseSharedPreferences
import app.analytics3.AnalyticsTracker
import analytics.AnalyticsUtils

/**
 * Common parameters for every event; screen_type is added only when a screen is given.
 */
fun buildParams(
    screenType: ScreenType? = null,
    baseSharedPreferences: BaseSharedPreferences,
): List<Pair<String, Any>> {
    // Define a map of journey-related parameters from the AnalyticsTracker
    val journeyParamsMap =
        AnalyticsTracker.buildJourneyParams(baseSharedPreferences, false)

    // Initialize the list with common parameters
    val params = arrayListOf<Pair<String, Any>>(
        "module_name" to "c4_main",
        "ga4" to "true",
        "Hit_Timestamp_Local_Time" to AnalyticsUtils.getLocalTimestamp(),
        "tracker" to "v2",
    )

    // Add the screen_type param if screenType is provided
    screenType?.let {
        params.add("screen_type" to it.screenName)
    }

    // Add the journey-related parameters
    params.addAll(journeyParamsMap.toList())

    // When merged into a map, later pairs win, so journey parameters replace any earlier key with
    // the same name.
    return params
}

/**
 * Per-item journey parameters, built with the item flag set to true.
 */
fun buildItemParams(baseSharedPreferences: BaseSharedPreferences): List<Pair<String, Any>> {
    // Define a map of journey-related parameters from the AnalyticsTracker
    val journeyParamsMap = AnalyticsTracker.buildJourneyParams(
        baseSharedPreferences, true
    )

    val params = journeyParamsMap.toList()

    return params
}

fun Map<String, Any?>.toBundle(): Bundle {
    // Null values are kept; bundleOf throws IllegalArgumentException for a value type Bundle
    // cannot hold.
    return bundleOf(*this.toList().toTypedArray())
}
