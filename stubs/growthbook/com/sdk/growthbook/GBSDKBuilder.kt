/*
 * Stand-in for the GrowthBook Kotlin SDK's builder (com.sdk.growthbook.GBSDKBuilder), whose JVM/Android
 * build the registry doesn't serve. Written from the app's calls (GrowthBookManager): the API key, the
 * host to fetch the features from, the user's attributes, a callback for each experiment a user is put
 * in, a handler told of each refresh, and initialize(), which hands out the SDK and starts the first
 * fetch.
 */
package com.sdk.growthbook

import com.sdk.growthbook.model.GBError
import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult

class GBSDKBuilder(
    private val apiKey: String,
    private val hostURL: String,
    private val attributes: HashMap<String, Any>,
    private val trackingCallback: (GBExperiment, GBExperimentResult) -> Unit
) {

    private var refreshHandler: ((Boolean, GBError?) -> Unit)? = null

    /** The handler is called after each fetch of the features: true with no error, or false with the error. */
    fun setRefreshHandler(refreshHandler: (Boolean, GBError?) -> Unit): GBSDKBuilder {
        this.refreshHandler = refreshHandler
        return this
    }

    /** Builds the SDK and starts fetching the features; until they arrive every feature is unknown. */
    fun initialize(): GrowthBookSDK {
        val sdk = GrowthBookSDK(apiKey, hostURL, HashMap(attributes), trackingCallback, refreshHandler)
        sdk.refreshCache()
        return sdk
    }
}
