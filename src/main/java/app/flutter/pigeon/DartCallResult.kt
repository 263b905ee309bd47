package app.flutter.pigeon

/**
 * The arguments a native screen hands to the Flutter route it opens (navigateTo). Travels as a
 * positional list (toList/fromList), tagged 130 by the codecs.
 */
data class DartCallResult(
    val arguments: Map<String, Any?>? = null
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): DartCallResult {
            return DartCallResult(list[0] as Map<String, Any?>?)
        }
    }

    fun toList(): List<Any?> {
        return listOf(arguments)
    }
}
