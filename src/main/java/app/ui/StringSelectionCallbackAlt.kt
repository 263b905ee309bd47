/*
 * String handler that ignores its argument and selects index 2.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class StringSelectionCallbackAlt(
    private val callback: (Int) -> Unit,
    private val state: MutableState<Int>
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // Stored before callback runs.
        state.value = 2
        callback(2)
    }
}
