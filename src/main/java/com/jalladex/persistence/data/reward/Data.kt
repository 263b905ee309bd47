/*
 * Reward payload holding a milestone list, with milestone-reached and points stored as strings.
 */
package com.jalladex.persistence.data.reward

data class Data(var milestone: ArrayList<Milestone>,
                var milestoneReached: String,
                var points: String
)
