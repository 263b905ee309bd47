package listener

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil

/**
 * What a screen gives a list of items of type T: how the items are told apart when the list
 * changes, the lifecycle the list lives in, what a tap does, and the item lists that some rows
 * load on their own (a carousel's products, for the component [liveDataFor] is asked with).
 */
interface ItemListener<T> {

    /** Compares old and new items when a new list is submitted. */
    fun viewTypeRegistry(): DiffUtil.ItemCallback<T>

    /** The lifecycle the list's rows observe with; none unless the screen gives one. */
    fun lifecycleOwner(): LifecycleOwner? = null

    /**
     * A tap on [item]. For product rows [position] carries the cart action (1 add, 2 remove), for
     * other rows the item's position in its list.
     */
    fun onItemClick(item: T, position: Int)

    /** The items a row of [item] shows once they are loaded; null when the row loads nothing. */
    fun liveDataFor(item: Any): LiveData<List<T>>? = null
}
