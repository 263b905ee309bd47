/*
 * Base for list item providers: subclasses supply a count and views, and fireCallback tells the
 * one registered ListItemCallback, if set, that data changed.
 */
package adapter

import android.view.View
import android.view.ViewGroup

abstract class ListItemBinder {
    private var callback: ListItemCallback? = null
    abstract val count: Int
    abstract fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
    fun fireCallback() {
        if (callback != null) {
            callback!!.onDataChanged()
        }
    }

    fun setCallback(callback: ListItemCallback?) {
        this.callback = callback
    }
}
