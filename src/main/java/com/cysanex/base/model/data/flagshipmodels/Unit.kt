/*
 * Groups an increment step with optional count, bound, size and unit-of-measure values.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Unit(
    val incrementBy: Double,
    val itemsPerUnit: Int?,
    val max: Int?,
    val unitItem: Int?,
    val min: Double?,
    val size: String?,
    val unitOfMeasure: String?
)
