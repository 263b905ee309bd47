package experiment

import android.content.Context
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper

/**
 * Reports the user's exposure to the experiment ExperimentHelper holds: an event named by the
 * experiment (or "experience_impression") with its key and variation.
 */
class ExperimentTracker(private val context: Context) {

    fun trackExperiments() {
        val info = ExperimentHelper.takeExperimentInfo() ?: return
        if (info.experimentKey.isNullOrEmpty()) return
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.customEvent(
                info.eventName ?: "experience_impression",
                info.experimentKey,
                info.variationId,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }
}
