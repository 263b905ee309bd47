package strings

import java.util.Locale

/**
 * The text with its first letter in title case ("production" gives "Production"); the rest is kept.
 */
fun String.capitalized(): String = replaceFirstChar { it.titlecase(Locale.ROOT) }
