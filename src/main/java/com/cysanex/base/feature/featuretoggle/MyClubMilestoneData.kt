/*
 * One milestone threshold value and its reward, both strings.
 */
package com.cysanex.base.feature.featuretoggle

import androidx.annotation.Keep

@Keep
data class MyClubMilestoneData(
    val value: String,
    val reward: String
)
