package ui.autocomplete

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The box's state: the list is shown while expanded; selecting an item collapses it and tells the
 * listener. The list is capped in height (getMinWidth) and spans the full width.
 */
class AutoCompleteStateImpl<T : AutoCompleteItem>(
    val items: List<T>,
) : AutoCompleteState<T> {

    var isExpanded by mutableStateOf(false)
        @JvmName("setExpandedState") private set
    var query by mutableStateOf("")
        @JvmName("setQueryState") private set
    private var onItemSelected: (T) -> Unit = {}

    override fun setQuery(query: String) {
        this.query = query
    }

    override fun setOnItemSelected(listener: (T) -> Unit) {
        onItemSelected = listener
    }

    override fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    fun select(item: T) {
        isExpanded = false
        onItemSelected(item)
    }

    override fun isEnabled(): Boolean = false

    override fun getMinWidth(): Dp = 240.dp

    override fun getMaxWidth(): Float = 1f
}
