/*
 * Click callback that sets the shared state to whether the list is non-null and non-empty.
 */
package app.ui

import androidx.compose.runtime.MutableState

class HasItemsStateUpdate(private val items: List<*>?, private val hasItemsState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        hasItemsState.value = !(items == null || items.isEmpty())
    }
}
