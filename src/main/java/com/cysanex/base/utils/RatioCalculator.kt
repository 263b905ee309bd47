/*
 * Computes (value − compareTo) / divisor with null inputs counted as 0, and gives 0.0 when divisor
 * is not positive; for example, (150, 100, 200) gives 0.25.
 */
package com.cysanex.base.utils

object RatioCalculator {
    fun calculateRatio(value: Double?, compareTo: Double?, divisor: Double): Double {
        val compareValue: Double = compareTo ?: 0.0
        val givenOrZeroValue: Double = value ?: 0.0
        return if (divisor > 0) (givenOrZeroValue - compareValue) / divisor else 0.0
    }
}
