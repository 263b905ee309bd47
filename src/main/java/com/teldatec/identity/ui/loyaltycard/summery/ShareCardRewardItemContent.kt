package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme.TextStyles

import com.cysanex.base.feature.featuretoggle.MilestoneData
import com.cysanex.base.feature.featuretoggle.ShareMilestoneResponse

/**
 * Returns the content lambda used by `itemsIndexed` to render a single milestone item.
 *
 * When invoked for a specific [index] it casts the item from [items] to a [MilestoneData]
 * and renders:
 *  - a [ShareMileStoneRow] that receives the last milestone index of [milestoneData]
 *  - a 1dp divider for visual separation
 */
fun ShareCardRewardItemContent(
    items: List<Any>,
    milestoneData: ShareMilestoneResponse
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    // Read the current item from the provided list and cast it to the expected type.
    val milestone = items[index] as MilestoneData

    ShareMileStoneRow(
        index,
        milestoneData.milestones.size - 1,
        milestone,
    )

    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                TextStyles.dividerColor()
                    .withAlpha(0.3f)
                    .toColor()
            ),
    )
}
