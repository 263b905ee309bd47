/*
 * One milestone band with string bounds, mutable multiplier and weight.
 */
package com.cysanex.base.feature.featuretoggle

data class MilestoneData(
    val lower: String, val upper: String, var multiplier: String, var weight: Float
)
