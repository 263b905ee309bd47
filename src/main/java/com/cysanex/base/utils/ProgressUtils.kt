package com.cysanex.base.utils

/**
 * Progress towards a threshold.
 */
object ProgressUtils {

    /**
     * How far amount has come towards threshold, from 0.0 to 1.0; 1.0 for a threshold of zero or
     * less.
     */
    @JvmStatic
    fun getProgress(amount: Double, threshold: Double): Double {
        if (threshold <= 0.0) return 1.0
        return (amount / threshold).coerceIn(0.0, 1.0)
    }
}
