package app.ui

import androidx.compose.runtime.MutableState

/**
 * Stores the selected index in [state] first, then passes it to [callback].
 */
internal class IntSelectionCallback(
    private val callback: (Int) -> Unit,
    private val state: MutableState<Int>
) :
    Function1<Int, Unit> {
    /**
     * State is written first, so it already holds index when callback runs.
     */
    override fun invoke(index: Int) {
        state.value = index
        callback(index)
    }
}
