/*
 * Draws the listing's filter and sort buttons side by side in equal halves. The caller owns all
 * state: it passes the enable flags, the current and default query and the count, and it receives
 * taps through the two callbacks. Nothing is remembered here, so the bar changes only when the
 * caller recomposes it with new values.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.R

/**
 * The listing's bottom bar: a filter button, marked with the number of applied filters once the
 * query differs from the default one, and a sort button. A disabled button takes no taps.
 */
@Composable
fun FilterSortBottomView(
    filtersEnabled: Boolean,
    sortEnabled: Boolean,
    query: String,
    defaultQuery: String,
    appliedFilterCount: Int,
    onFilterClick: () -> Unit,
    onSortClick: () -> Unit
) {
    // All three conditions must hold for the count to show. For example, query "q=x&brand=a",
    // default "q=x" and count 1 give the filter_by label with " (1)" appended, in bold. A count of
    // 0, an empty query or a query equal to the default shows the plain label.
    val filtered = query.isNotEmpty() && query != defaultQuery && appliedFilterCount > 0
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f).clickable(enabled = filtersEnabled, onClick = onFilterClick), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.filter_by) + if (filtered) " ($appliedFilterCount)" else "",
                color = if (filtersEnabled) Color(0xFF0E5AA7) else Color.Gray,
                fontWeight = if (filtered) FontWeight.Bold else FontWeight.Normal
            )
        }
        // Unlike the filter button, sort never shows a count or bold text; only its colour follows
        // sortEnabled.
        Box(modifier = Modifier.weight(1f).clickable(enabled = sortEnabled, onClick = onSortClick), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.sort_by),
                color = if (sortEnabled) Color(0xFF0E5AA7) else Color.Gray
            )
        }
    }
}
