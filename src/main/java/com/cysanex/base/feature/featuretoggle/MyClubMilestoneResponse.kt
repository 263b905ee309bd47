/*
 * Maps a point total to a milestone index or entry, and works out a band's lower bound from the
 * previous threshold.
 */
package com.cysanex.base.feature.featuretoggle

import androidx.annotation.Keep

@Keep
data class MyClubMilestoneResponse(
    val milestones: List<MyClubMilestoneData>
){
    /**
     * With values "100", "500", "1000": 50 gives 0, 300 gives 1 (above 100, at most 500), and 700
     * gives 2.
     */
    fun getCurrentMileStoneIndex(totalPoints: Double): Int {
        // Only the first milestone is looked at; the loop just yields -1 for an empty list.
        for (milestone in milestones) {
            return if (totalPoints <= milestone.value.toDouble()) {
                0
            } else if (totalPoints > milestones[0].value.toDouble() &&
                totalPoints <= milestones[1].value.toDouble()
            ) {
                1
            } else {
                2
            }
        }
        return -1
    }

    /**
     * Uses the list passed in, not the property; i=2 with a previous value "500" gives "501", and
     * i=0 gives "".
     */
    fun calculateLowerLimit(
        i: Int,
        milestones: List<MyClubMilestoneData>
    ): String {
        return if (i > 0) {
            (milestones[i - 1].value.toInt() + 1).toString()
        } else
            ""
    }

    /**
     * Returns null only when the index is negative, which happens for an empty list.
     */
    fun getCurrentMileStoneData(totalPoints: Double): MyClubMilestoneData? {
        val index = getCurrentMileStoneIndex(totalPoints)
        return if (index >= 0) {
            milestones[index]
        } else {
            null
        }
    }
}
