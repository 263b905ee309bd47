package converters

/**
 * Reads a price or count string as a number: grouping commas and spaces are dropped, and text that
 * is not a number reads as 0.
 */
fun String.toNumber(): Double = replace(",", "").trim().filterNot { it.isWhitespace() }.toDoubleOrNull() ?: 0.0
