/*
 * Gives indexed access to ListItem entries and registers ItemListObserver instances for change
 * callbacks.
 */
package app.list

import app.list.item.ListItem

interface ItemAdapter {
    
    fun getCount(): Int
    
    fun getItem(position: Int): ListItem<*>
    
    fun indexOf(item: ListItem<*>): Int
    
    fun registerObserver(observer: ItemListObserver)
    
    fun unregisterObserver(observer: ItemListObserver)
}
