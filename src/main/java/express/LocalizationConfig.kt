/*
 * Wraps a string-to-string map, with an empty-map default instance.
 */
package express

class LocalizationConfig(val remoteLocalizationMap: Map<String, String>) {
    companion object {
        fun empty(): LocalizationConfig = LocalizationConfig(emptyMap())
    }
}
