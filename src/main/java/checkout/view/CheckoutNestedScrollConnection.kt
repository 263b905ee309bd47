/*
 * Flags the checkout list as expanded whenever a drag passes through the nested scroll chain,
 * while consuming none of the delta. When the following fling ends, it copies the list's first
 * visible item into CheckoutListState, invokes scrollTo, and clears the flag. Scrolls from
 * non-drag sources pass through untouched. Each scroll callback always returns zero, so the list
 * and its parents still receive the full scroll and velocity.
 */
package checkout.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class CheckoutNestedScrollConnection(private val state: CheckoutListState,
                                     private val listState: LazyListState,
                                     private val scrollTo: () -> Unit) : NestedScrollConnection {
    private fun consumeScroll(): Offset {
        state.expandedState.value = true
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Only a fling that follows a drag records the position and calls scrollTo. Clearing the
        // flag afterwards means the next fling without a drag does nothing.
        if (state.expandedState.value) {
            state.updateFirstVisibleItem(listState.layoutInfo.visibleItemsInfo.firstOrNull())
            scrollTo()
        }
        state.expandedState.value = false
        return Velocity.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return if (source == NestedScrollSource.Drag) {
            consumeScroll()
        } else {
            Offset.Zero
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (source == NestedScrollSource.Drag) {
            consumeScroll()
        } else {
            Offset.Zero
        }
    }
}
