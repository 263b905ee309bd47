package app.flutter.pigeon

/**
 * An analytics event that Flutter hands to the host to track. Travels as a positional list in
 * the field order below (toList/fromList), tagged 128 by the codecs.
 */
data class AnalyticEvent(
    val eventCategory: String? = null,
    val eventAction: String? = null,
    val eventLabel: String? = null,
    val moduleName: String? = null,
    val screenName: String? = null,
    val screenType: String? = null,
    val ga4: Boolean? = null,
    val params: Map<String, Any?>? = null
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): AnalyticEvent {
            return AnalyticEvent(
                list[0] as String?,
                list[1] as String?,
                list[2] as String?,
                list[3] as String?,
                list[4] as String?,
                list[5] as String?,
                list[6] as Boolean?,
                list[7] as Map<String, Any?>?
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(eventCategory, eventAction, eventLabel, moduleName, screenName, screenType, ga4, params)
    }
}
