/*
 * Callback that receives the clicked ListItem together with the View that was clicked.
 */
package app.list

import android.view.View
import app.list.item.ListItem

interface ItemClickListener {
    
    fun onItemClick(item: ListItem<*>, view: View)
}
