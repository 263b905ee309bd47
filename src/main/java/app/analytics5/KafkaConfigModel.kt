/*
 * Holds an API key and an enabled flag as one immutable value.
 */
package app.analytics5

data class KafkaConfigModel(
        val apiKey: String,
        val isEnabled: Boolean
)
