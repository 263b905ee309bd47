package app.common.image

/**
 * Reads the numbers the country configuration keeps as text.
 */
object NumberParser {

    /** The exchange rate in [rate], e.g. "0.27"; throws NumberFormatException for text that is no number. */
    fun parseRate(rate: String): Double = rate.trim().toDouble()
}
