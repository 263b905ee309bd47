/*
 * Text handler that forwards the string to callback, then stores it.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class StringValueCallback(
    private val callback: (String) -> Unit,
    private val state: MutableState<String>
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        callback(it)
        // State updates only after callback returns.
        state.value = it
    }
}
