package quantityformat

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Converts a weight kept in grams to kilograms rounded to two decimals for display,
 * e.g. 1234.0 gives 1.23.
 */
fun roundOffWeight(grams: Double): Double =
    BigDecimal(grams / 1000).setScale(2, RoundingMode.HALF_UP).toDouble()
