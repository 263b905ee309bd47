/*
 * Divides two doubles but returns 0.0 instead of Infinity or NaN when the denominator is zero, so
 * divide(5.0, 0.0) gives 0.0.
 */
package com.cysanex.base.utils

class SafeDivision {
    companion object {
        private const val DIVIDE_BY_ZERO = 0.0
        fun divide(numerator: Double, denominator: Double): Double {
            return if (denominator != DIVIDE_BY_ZERO) {
                numerator / denominator
            } else {
                DIVIDE_BY_ZERO
            }
        }
    }
}
