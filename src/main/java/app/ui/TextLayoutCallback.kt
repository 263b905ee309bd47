package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutCallback(private val state: MutableState<Boolean>) :
    (TextLayoutResult) -> Unit {
    /**
     * Writes it.hasVisualOverflow into state each time this callback is invoked.
     */
    override fun invoke(it: TextLayoutResult) {
        state.value = it.hasVisualOverflow
    }
}
