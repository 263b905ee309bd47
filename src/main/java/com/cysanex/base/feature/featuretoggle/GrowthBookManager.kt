/*
 * Builds a GrowthBook client once, when the manager is created, using attributes taken from saved
 * preferences and device data. The tracking callback sends one experimentViewed analytics event
 * per experiment key, and viewedExperiments records which keys were already reported. When a
 * refresh succeeds, the handler calls onGrowthBookLoaded and then starts Kafka with a config read
 * through FeatureToggleHelperImp. refreshGrowthBook clears that record, rebuilds the attributes
 * and asks the SDK to refresh.
 */
package com.cysanex.base.feature.featuretoggle

import android.content.Context
import android.os.Build
import app.analytics5.AnalyticsEvents
import app.analytics5.AppContextProvider
import app.analytics5.KafkaConfigModel as KafkaConfig
import app.config.env.FlutterConstants
import logging.Logger
import com.cysanex.base.utils.BaseSharedPreferences
import com.sdk.growthbook.GBSDKBuilder
import com.sdk.growthbook.GrowthBookSDK
import flavour.FlavourConstants
import java.util.UUID
import analytics.AnalyticsTracker

class GrowthBookManager(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val context: Context,
    private val onGrowthBookLoaded: () -> Unit
) {
    /**
     * Experiment keys already reported in this session; refreshGrowthBook empties it so those keys
     * get reported again.
     */
    private val viewedExperiments = ArrayList<String>()
    /**
     * Assigned only in init; callers outside the class can read it but not replace it.
     */
    var growthBookSDK: GrowthBookSDK? = null
        private set


    init {
        growthBookSDK = GBSDKBuilder(
            apiKey = FlutterConstants.growthBookApiKey,
            hostURL = FlutterConstants.growthBookHostUrl,
            attributes = generateAttributes(),
            { gbExperiment, gbExperimentResult ->
                Logger.debug("GrowthBook callback for experiment ${gbExperiment.key}")
                // Repeat evaluations of the same key return early, so analytics gets at most one
                // event per key until the next refreshGrowthBook.
                if (viewedExperiments.contains(gbExperiment.key)) {
                    Logger.debug("Viewed Experiment already: ${gbExperiment.key}")
                    return@GBSDKBuilder
                }
                Logger.debug("Experiment viewed first time: ${gbExperiment.key}")
                viewedExperiments.add(gbExperiment.key)
                AnalyticsTracker.getInstance(context).trackEvent(
                    AnalyticsEvents.experimentViewed(
                        gbExperiment.key,
                        gbExperimentResult.variationId.toString(),
                        gbExperimentResult.value.toString(),
                        baseSharedPreferences.getUserId(),
                        baseSharedPreferences.isLoggedIn(),
                        baseSharedPreferences.getCurrentLanguage()
                    )
                )

            }
        ).setRefreshHandler { success, error ->
            Logger.debug("Growthbook refreshed.")
            // The loaded callback runs before Kafka is set up; any error is logged on its own
            // path, whether or not success is true.
            if (success) {
                onGrowthBookLoaded.invoke()
                AppContextProvider.getInstance(context)
                    .initKafka(
                        FeatureToggleHelperImp.getKafkaConfig(KafkaConfig::class.java),
                        FlutterConstants.getKafkaEnvironment()
                    )
            }
            error?.let {
                Logger.error(it.errorMessage)
            }
        }.initialize()
    }


    /**
     * Stores a random UUID the first time, so the "id" attribute stays the same across later calls
     * and refreshes. Values are read from preferences on each call, so a new language or login
     * state shows up after refreshGrowthBook.
     */
    private fun generateAttributes(): java.util.HashMap<String, Any> {
        if (baseSharedPreferences.getUniqueIdForFeatureToggle().isNullOrEmpty()) {
            val guid = UUID.randomUUID().toString()
            baseSharedPreferences.setUniqueIdForFeatureToggle(guid)
        }
        return java.util.HashMap<String, Any>().apply {
            put("platform", "Android")
            put("country", getStoreId())
            put("x-maf-env", "alpha")
            put("language", baseSharedPreferences.getCurrentLanguage())
            put("appVersion", "25.8.2")
            put("loggedIn", baseSharedPreferences.isLoggedIn())
            put("username", baseSharedPreferences.getEmail())
            // A missing area code is sent as an empty string rather than null.
            put("areaCode", baseSharedPreferences.getAreaCode() ?: "")
            put("osVersion", Build.VERSION.SDK_INT.toString())
            put("appFlavour", FlavourConstants().getBrandCode())
            put("x-maf-account", FlavourConstants().getBrandCode())
            put("x-maf-tenant", FlavourConstants().getAppFamily())
            put("id", baseSharedPreferences.getUniqueIdForFeatureToggle())
        }

    }

    private fun getStoreId(): String {
        return baseSharedPreferences.getStoreID()
    }

    /**
     * The viewed keys are cleared before the attributes are replaced, and the attributes are
     * replaced before the cache refresh is requested.
     */
    fun refreshGrowthBook() {
        viewedExperiments.clear()
        growthBookSDK?.setAttributes(generateAttributes())
        growthBookSDK?.refreshCache()
    }
}
