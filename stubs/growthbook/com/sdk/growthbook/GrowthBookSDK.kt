/*
 * Stand-in for the GrowthBook Kotlin SDK (com.sdk.growthbook.GrowthBookSDK), whose JVM/Android build the
 * registry doesn't serve. Written from the app's calls (GrowthBookManager, FeatureToggleHelperImp,
 * GrowthBookHelper): it fetches the features document from "<host>api/features/<apiKey>"
 * ({"features": {"<key>": {"defaultValue": .., "rules": [..]}}}) on a background thread, tells the refresh
 * handler on the main thread, and evaluates a feature for the user's attributes: the first rule whose
 * condition holds decides, either forcing a value or putting the user in an experiment (a variation picked
 * from the hash of the user's id); else the default value. An unknown feature is off with no value.
 */
package com.sdk.growthbook

import com.sdk.growthbook.model.GBError
import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult
import com.sdk.growthbook.model.GBFeatureResult
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

class GrowthBookSDK internal constructor(
    private val apiKey: String,
    private val hostURL: String,
    @Volatile private var attributes: Map<String, Any>,
    private val trackingCallback: (GBExperiment, GBExperimentResult) -> Unit,
    private val refreshHandler: ((Boolean, GBError?) -> Unit)?
) {

    @Volatile
    private var features: JsonObject = JsonObject(emptyMap())

    /** The features document as last fetched, by feature id. */
    fun getFeatures(): Map<String, Any?> = features

    /** Replaces the user's attributes; later evaluations use them. */
    fun setAttributes(attributes: Map<String, Any>) {
        this.attributes = HashMap(attributes)
    }

    /**
     * Fetches the features again, in the background, and tells the refresh handler how it went, on
     * the main thread (the app's handlers set LiveData values and dispatch app state from it).
     */
    fun refreshCache() {
        fetcher.execute {
            val error = try {
                features = fetchFeatures()
                null
            } catch (e: Exception) {
                GBError(e.message ?: e.javaClass.simpleName)
            }
            Handler(Looper.getMainLooper()).post { refreshHandler?.invoke(error == null, error) }
        }
    }

    private fun fetchFeatures(): JsonObject {
        val url = URL(hostURL.trimEnd('/') + "/api/features/" + apiKey)
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            val status = connection.responseCode
            if (status != HttpURLConnection.HTTP_OK) throw IllegalStateException("features: HTTP $status from $url")
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val document = json.parseToJsonElement(body).jsonObject
            return document["features"] as? JsonObject ?: JsonObject(emptyMap())
        } finally {
            connection.disconnect()
        }
    }

    /** The feature's value for the current attributes. */
    fun feature(id: String): GBFeatureResult {
        val feature = features[id] as? JsonObject ?: return GBFeatureResult(null, on = false)
        val user = attributes
        (feature["rules"] as? JsonArray)?.forEach { element ->
            val rule = element as? JsonObject ?: return@forEach
            if (!conditionHolds(rule["condition"] as? JsonObject, user)) return@forEach
            if (rule.containsKey("force")) return result(rule["force"])
            val variations = rule["variations"] as? JsonArray ?: return@forEach
            val experiment = GBExperiment((rule["key"] as? JsonPrimitive)?.content ?: id)
            val hashAttribute = (rule["hashAttribute"] as? JsonPrimitive)?.content ?: "id"
            val hashValue = user[hashAttribute]?.toString().orEmpty()
            if (hashValue.isEmpty()) return@forEach
            val n = bucket(experiment.key + hashValue)
            val coverage = (rule["coverage"] as? JsonPrimitive)?.doubleOrNull ?: 1.0
            if (n >= coverage) return@forEach
            val variation = chooseVariation(n / coverage, variations.size, rule["weights"] as? JsonArray)
            val value = toValue(variations[variation])
            val experimentResult = GBExperimentResult(variation, value)
            trackingCallback(experiment, experimentResult)
            return GBFeatureResult(value, on = isOn(value), experimentResult = experimentResult)
        }
        return result(feature["defaultValue"])
    }

    private fun result(element: JsonElement?): GBFeatureResult {
        val value = toValue(element)
        return GBFeatureResult(value, on = isOn(value))
    }

    private fun chooseVariation(n: Double, count: Int, weights: JsonArray?): Int {
        val w = weights?.mapNotNull { (it as? JsonPrimitive)?.doubleOrNull }?.takeIf { it.size == count }
            ?: List(count) { 1.0 / count }
        var cumulative = 0.0
        w.forEachIndexed { i, weight ->
            cumulative += weight
            if (n < cumulative) return i
        }
        return count - 1
    }

    /** A number in [0, 1) from the text: FNV-1a, 32 bits. */
    private fun bucket(text: String): Double {
        var hash = 0x811c9dc5L
        for (b in text.toByteArray(Charsets.UTF_8)) {
            hash = hash xor (b.toLong() and 0xff)
            hash = (hash * 0x01000193L) and 0xffffffffL
        }
        return (hash % 1000) / 1000.0
    }

    /**
     * Every attribute named in the condition must match: a plain value by equality, or an operator
     * object ($eq, $ne, $in, $nin, $exists).
     */
    private fun conditionHolds(condition: JsonObject?, user: Map<String, Any>): Boolean {
        if (condition == null) return true
        return condition.all { (name, expected) ->
            val actual = user[name]?.toString()
            if (expected is JsonObject && expected.keys.all { it.startsWith("$") }) {
                expected.all { (op, operand) ->
                    when (op) {
                        "\$eq" -> actual == text(operand)
                        "\$ne" -> actual != text(operand)
                        "\$in" -> (operand as? JsonArray)?.any { text(it) == actual } == true
                        "\$nin" -> (operand as? JsonArray)?.none { text(it) == actual } != false
                        "\$exists" -> (actual != null) == ((operand as? JsonPrimitive)?.booleanOrNull ?: true)
                        else -> false
                    }
                }
            } else {
                actual == text(expected)
            }
        }
    }

    private fun text(element: JsonElement?): String? =
        if (element == null || element is JsonNull) null else if (element is JsonPrimitive) element.content else element.toString()

    companion object {
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        private val fetcher = Executors.newSingleThreadExecutor { r ->
            Thread(r, "growthbook-fetch").apply { isDaemon = true }
        }

        /**
         * A feature's value as the app reads it: true/false as Boolean, whole numbers as Int (Long
         * when too big), other numbers as Double, texts as String, objects and lists as JSON.
         */
        internal fun toValue(element: JsonElement?): Any? = when {
            element == null || element is JsonNull -> null
            element is JsonPrimitive && element.isString -> element.content
            element is JsonPrimitive -> element.booleanOrNull
                ?: element.longOrNull?.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                ?: element.doubleOrNull
            else -> element
        }

        /** Off for no value, false, zero and the empty text; on otherwise. */
        internal fun isOn(value: Any?): Boolean = when (value) {
            null -> false
            is Boolean -> value
            is Number -> value.toDouble() != 0.0
            is String -> value.isNotEmpty()
            else -> true
        }
    }
}
