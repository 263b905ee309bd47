/*
 * String handler that ignores its argument and selects index 1.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class StringSelectionCallback(
    private val callback: (Int) -> Unit,
    private val state: MutableState<Int>
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // Stored before callback runs.
        state.value = 1
        callback(1)
    }
}
