package viewbinding

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Describes how items of type T are drawn in a list: builds the adapter delegate that a list
 * adapter adds to its delegates manager.
 */
abstract class AdapterBase<T> {
    abstract fun createAdapterDelegate(): AdapterDelegate<List<T>>
}
