/*
 * Stand-in for the GrowthBook Kotlin SDK's models (com.sdk.growthbook.model), whose JVM/Android build the
 * registry doesn't serve: a feature's result, an experiment and the variation a user got, and a fetch
 * error, with the members the app reads.
 */
package com.sdk.growthbook.model

/**
 * A feature's value for the user, and whether it counts as on; experimentResult tells the variation
 * when an experiment decided the value.
 */
class GBFeatureResult(val value: Any?, val on: Boolean, val experimentResult: GBExperimentResult? = null)

class GBExperiment(val key: String)

class GBExperimentResult(val variationId: Int, val value: Any?)

class GBError(val errorMessage: String)
