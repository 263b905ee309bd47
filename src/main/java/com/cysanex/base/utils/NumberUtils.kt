package com.cysanex.base.utils

/**
 * Numbers read from stored or received text.
 */
object NumberUtils {

    /**
     * The number the text gives; 0.0 for null or text that is not a number.
     */
    @JvmStatic
    fun toDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0
}
