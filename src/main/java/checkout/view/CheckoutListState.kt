/*
 * Holds the Compose state that the checkout list shares with its scroll handling: a
 * drag-in-progress flag, plus the index and pixel offset of the first visible item.
 * CheckoutNestedScrollConnection sets the flag during drags and calls updateFirstVisibleItem after
 * the fling.
 */
package checkout.view

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * CheckoutListState
 * Holds stateful details of the checkout list
 */
class CheckoutListState {
    private val expanded = mutableStateOf(false)
    private val index = mutableStateOf(0)
    private val offset = mutableStateOf(0)

    val indexState: MutableState<Int>
        get() = index

    val offsetState: MutableState<Int>
        get() = offset

    val expandedState: MutableState<Boolean>
        get() = expanded

    suspend fun scrollToItem(listState: LazyListState, index: Int) {
        listState.scrollToItem(index)
    }

    /**
     * A null item, such as when nothing is visible, leaves both the index and the offset
     * unchanged.
     */
    fun updateFirstVisibleItem(item: LazyListItemInfo?) {
        item?.let {
            this.offset.value = it.offset
            this.index.value = it.index
        }
    }
}
