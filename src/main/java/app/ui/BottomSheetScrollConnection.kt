/*
 * Nested-scroll hook that tells the helper's listener, on each pre-scroll pass, whether
 * scrollState sits within its first 102 pixels.
 */
package app.ui

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.ScrollState

/**
 * Reports to the helper's listener whether the scroll position is below 102;
 * consumes nothing.
 */
class BottomSheetScrollConnection internal constructor(
    private val scrollState: ScrollState,
    private val helper: SendMsgBottomSheetUiHelper
) : NestedScrollConnection {
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Value 101 sends true and 102 sends false; when the listener is null, nothing is called.
        if (scrollState.value < 102) helper.visibilityListener?.invoke(true) else helper.visibilityListener?.invoke(false)
        // Zero consumption leaves the full delta for scrolling.
        return Offset.Zero
    }
}
