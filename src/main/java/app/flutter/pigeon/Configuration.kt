package app.flutter.pigeon

/**
 * The launch settings one side hands the other through loadConfiguration: the route to open and
 * its arguments, in the language given. Travels as a positional list (toList/fromList), tagged 129
 * by the codecs.
 */
data class Configuration(
    val initialRoute: String? = null,
    val languageCode: String? = null,
    val arguments: Map<String, Any?>? = null
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): Configuration {
            return Configuration(
                list[0] as String?,
                list[1] as String?,
                list[2] as Map<String, Any?>?
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(initialRoute, languageCode, arguments)
    }
}
