/*
 * Exposes a boolean Compose state as a callback that overwrites its value.
 */
package checkout.view

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
