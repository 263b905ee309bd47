/*
 * Selection handler that records the index in state before notifying callback.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class IntSelectionCallbackAlt(
    private val callback: (Int) -> Unit,
    private val state: MutableState<Int>
) :
    Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Written before callback runs.
        state.value = index
        callback(index)
    }
}
