package experiment

import com.jalladex.carrefouruae.data.model.productv3.SearchGaExperimentInfo

/**
 * Holds the A/B experiment the search service put the last response in, until it is tracked.
 */
object ExperimentHelper {

    @Volatile
    var experimentInfo: SearchGaExperimentInfo? = null
        private set

    @Synchronized
    fun setExperimentInfo(info: SearchGaExperimentInfo?) {
        experimentInfo = info
    }

    /** Hands the pending experiment over once, so each exposure is reported a single time. */
    @Synchronized
    fun takeExperimentInfo(): SearchGaExperimentInfo? {
        val info = experimentInfo
        experimentInfo = null
        return info
    }
}
