package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import app.cart3.ProductImpressionTracker

/**
 * Reports items that became visible again after having left the viewport.
 */
@Composable
private fun MultipleTimeImpression(
    lazyListState: LazyListState,
    onImpression: (List<Int>) -> Unit,
) {
    // Remembered per LazyListState, so a new state object starts with nothing seen.
    val visibleIndices = remember(lazyListState) { mutableSetOf<Int>() }
    val pendingIndices = remember(lazyListState) { mutableListOf<Int>() }

    val shouldTrigger by remember(lazyListState) {
        derivedStateOf {
            // Reading isScrollInProgress makes this re-evaluate when scrolling stops, so nothing
            // is reported mid-scroll.
            if (lazyListState.isScrollInProgress) return@derivedStateOf emptyList<Int>()

            val currentIndices = lazyListState.layoutInfo.visibleItemsInfo
                .map { it.index }
                .toSet()

            // Forget items that left the viewport so they are reported again on reappearance
            visibleIndices.removeAll { it !in currentIndices }

            // If {3,4,5} were seen and {4,5,6} are now visible, 3 is dropped and only 6 is new. 3
            // counts as new again if it returns.
            val newIndices = currentIndices
                .filterNot(visibleIndices::contains)
                .toSet()

            visibleIndices.addAll(newIndices)

            // This holds every index not yet reported; the effect receives a copy and removes what it reported.
            pendingIndices.addAll(newIndices)

            pendingIndices.toList()
        }
    }

    if (shouldTrigger.isNotEmpty())
        // Keyed on the batch, the effect runs once for each new batch and is cancelled
        // when the batch changes or becomes empty.
        LaunchedEffect(shouldTrigger) {
            onImpression(shouldTrigger)
            pendingIndices.removeAll(shouldTrigger)
        }
}

/**
 * Reports each item only the first time it becomes visible.
 */
@Composable
private fun SingleImpression(
    lazyListState: LazyListState,
    onImpression: (List<Int>) -> Unit,
) {
    val visibleIndices = remember(lazyListState) { mutableSetOf<Int>() }
    val pendingIndices = remember(lazyListState) { mutableListOf<Int>() }

    val shouldTrigger by remember(lazyListState) {
        derivedStateOf {
            if (lazyListState.isScrollInProgress) return@derivedStateOf emptyList<Int>()

            // visibleIndices never shrinks here, so an index is reported at most once per
            // LazyListState.
            val newItems = lazyListState.layoutInfo.visibleItemsInfo
                .filterNot { visibleIndices.contains(it.index) }

            val newIndices = newItems.map { it.index }.toSet()
            visibleIndices.addAll(newIndices)

            pendingIndices.addAll(newIndices)

            pendingIndices.toList()
        }
    }

    if (shouldTrigger.isNotEmpty())
        LaunchedEffect(shouldTrigger) {
            onImpression(shouldTrigger)
            pendingIndices.removeAll(shouldTrigger)
        }
}

/**
 * When [enabled] is true each item is reported once, otherwise items are reported again after reappearing.
 */
@Composable
fun LazyListState.enableImpression(
    callback: (List<Int>) -> Unit,
    enabled: Boolean = true,
) {
    if (enabled) {
        SingleImpression(this, callback)
    } else {
        MultipleTimeImpression(this, callback)
    }
}

@Composable
fun LazyListState.enableImpressionForSingleSourceProducts(
    list: List<SingleSourceContract>,
    analyticsScreenName: String,
    listName: String,
    enabled: Boolean = true,
) {
    val context = LocalContext.current
    enableImpression(
        callback = { indices ->
            ProductImpressionTracker.trackImpressions(list, indices, analyticsScreenName, listName, context)
        },
        enabled = enabled,
    )
}
