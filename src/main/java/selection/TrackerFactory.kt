package selection

import androidx.recyclerview.selection.SelectionTracker
import app.common.callbacks.ItemFilter

/**
 * Lets the categories menu select one category at a time, and only those keys the filter accepts.
 */
class TrackerFactory(private val filter: ItemFilter<String>) :
    SelectionTracker.SelectionPredicate<String>() {

    override fun canSetStateForKey(key: String, nextState: Boolean): Boolean = !nextState || filter.matches(key)

    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = true

    override fun canSelectMultiple(): Boolean = false
}
