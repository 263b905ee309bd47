/*
 * Turns GrowthBook feature results into app values. Both getFeatureDataFromJson overloads parse
 * the result's value with Gson and return null after logging any exception. The scalar getters
 * fall back to an empty string or zero when the value has another runtime type.
 */
package com.cysanex.base.feature.featuretoggle

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sdk.growthbook.model.GBFeatureResult
import java.lang.reflect.Type
import kotlinx.serialization.json.JsonPrimitive
import logging.Logger

@Instrumented
object GrowthBookHelper {

    fun <T> getFeatureDataFromJson(gbFeatureResult: GBFeatureResult, classType: Class<T>): T? {
        return try {
            if (gbFeatureResult.value is JsonPrimitive) {
                // The primitive's content has no surrounding quotes, so a string payload that
                // holds JSON text is parsed as that JSON.
                GsonInstrumentation.fromJson(Gson(), (gbFeatureResult.value as JsonPrimitive).content, classType)
            } else {
                GsonInstrumentation.fromJson(Gson(), "${gbFeatureResult.value}", classType)
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * This overload takes a reflect Type instead of a Class, so generic targets such as a list of
     * models can be described.
     */
    fun <T> getFeatureDataFromJson(gbFeatureResult: GBFeatureResult, type: Type): T? {
        return try {
            if (gbFeatureResult.value is JsonPrimitive) {
                GsonInstrumentation.fromJson(Gson(), (gbFeatureResult.value as JsonPrimitive).content, type)
            } else {
                GsonInstrumentation.fromJson(Gson(), "${gbFeatureResult.value}", type)
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    fun getFeatureString(gbFeature: GBFeatureResult): String {
        return if (gbFeature.value is String) gbFeature.value as String
        else ""
    }

    fun getIntValue(gbFeature: GBFeatureResult): Int {
        // Only a runtime Int passes this check, so a Long or Double value yields 0.
        return if (gbFeature.value is Int) gbFeature.value as Int
        else 0
    }

    fun getFeatureBoolean(gbFeature: GBFeatureResult): Boolean {
        // This reads the SDK's on state, not the feature's value.
        return gbFeature.on
    }

    fun getStringValue(gbFeature: GBFeatureResult): String {
        return if (gbFeature.value is String) gbFeature.value as String
        else ""
    }
}
