package textutils

/**
 * Null-safe string checks of the filter rows: a null text never equals, contains or matches
 * anything.
 */
object StringUtils {

    fun equalsString(text: String?, other: String?): Boolean = text != null && text == other

    fun contains(text: String?, part: String?): Boolean =
        text != null && part != null && text.contains(part)

    fun containsText(text: String?, part: String?): Boolean = contains(text, part)

    fun containsIgnoreCase(text: String?, part: String?, ignoreCase: Boolean): Boolean =
        text != null && part != null && text.contains(part, ignoreCase)

    fun replace(text: String, oldValue: String, newValue: String?): String =
        text.replace(oldValue, newValue.orEmpty())
}
