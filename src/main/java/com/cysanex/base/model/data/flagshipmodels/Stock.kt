/*
 * Gives a stock status and value; stockLevel defaults to 0 and pos to null when they are not
 * passed.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Stock(
    val stockLevelStatus: String,
    val value: Int,
    val stockLevel: Int = 0,
    val pos: String? = null
)
