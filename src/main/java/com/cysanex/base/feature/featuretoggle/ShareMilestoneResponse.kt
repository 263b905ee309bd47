/*
 * Finds which milestone range a spend total falls in, then fetches that milestone by index,
 * returning null for any index outside the list.
 */
package com.cysanex.base.feature.featuretoggle

data class ShareMilestoneResponse(
    val milestones: List<MilestoneData>,
    val pointsPercentage: String,
    val cashbackPercentage: String
) {
    fun getCurrentMileStoneData(currentMilestoneIndex: Int): MilestoneData? {
        return if (currentMilestoneIndex in milestones.indices) {
            milestones[currentMilestoneIndex]
        } else {
            null
        }
    }

    fun getCurrentMileStoneIndex(totalSpent: Double): Int {
        try {
            for ((index, milestone) in milestones.withIndex()) {
                // Both bounds are inclusive and the first match wins, so spending 100 with ranges
                // 0–100 and 100–200 gives index 0.
                if (totalSpent >= milestone.lower.toDouble() && totalSpent <= milestone.upper.toDouble()) {
                    return index
                }
            }
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }

        // Reached when no range matches or a bound fails to parse.
        return 0
    }
}
