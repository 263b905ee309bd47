/*
 * Callback with one method, onConfigChanged, that receives a ViewHolder.
 */
package store

import storage.ViewHolder

interface ConfigListener {
    fun onConfigChanged(viewHolder: ViewHolder)
}
