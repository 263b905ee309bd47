/*
 * Snaps a lazy list to whole items, like a pager. The content receives a remembered LazyListState,
 * and a nested-scroll connection built from it and a remembered CheckoutListState gets a callback
 * that picks a target index from the stored index and offset, then scrolls there in a coroutine.
 */
package checkout.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import kotlin.math.abs

@Composable
fun rememberPagerSnapState(): CheckoutListState {
    return remember { CheckoutListState() }
}

@Composable
fun ComposePagerSnapHelper(
    threshold: Dp,
    content: @Composable (pagerState: LazyListState) -> Unit
) {
    val listState = rememberPagerSnapState()
    val pagerState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val density = LocalDensity.current
    // The offset is compared in pixels: 100.dp at density 2 gives 200 px, so the target moves one
    // item forward only when the absolute offset exceeds 100.
    val pxThreshold = density.run { threshold.roundToPx() }

    val nsc = remember(listState, pagerState) {
        CheckoutNestedScrollConnection(listState, pagerState) {
            // Moves on to the next item once more than half of the threshold has been scrolled
            val currentPage =
                listState.indexState.value + if (abs(listState.offsetState.value) > pxThreshold / 2) 1 else 0
            coroutineScope.launch {
                listState.scrollToItem(pagerState, currentPage)
            }
        }
    }

    Box(
        modifier = Modifier
            .nestedScroll(connection = nsc)
    ) {
        content(pagerState)
    }
}
