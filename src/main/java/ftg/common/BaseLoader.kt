package ftg.common

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import listener.ItemListener

/**
 * A list adapter for items of type T whose rows are drawn by the delegates a subclass adds to
 * delegatesManager; a submitted list is diffed off the main thread with the listener's
 * [ItemListener.viewTypeRegistry].
 */
open class BaseLoader<T>(callback: ItemListener<T>) :
    AsyncListDifferDelegationAdapter<T>(callback.viewTypeRegistry()) {

    /** Shows [items] in place of the current list. */
    fun submitList(items: List<T>?) = setItems(items)
}
