/*
 * Click action that flips state between true and false.
 */
package app.ui

import androidx.compose.runtime.MutableState

class ToggleOnClickAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
