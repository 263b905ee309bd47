package selection

import androidx.recyclerview.selection.SelectionTracker
import app.common.callbacks.SelectionListener

/**
 * Hands each selection change of the categories menu to the listener.
 */
class CategorySelectionObserver(private val listener: SelectionListener<String>) :
    SelectionTracker.SelectionObserver<String>() {

    override fun onItemStateChanged(key: String, selected: Boolean) {
        listener.onSelected(key, selected)
    }
}
