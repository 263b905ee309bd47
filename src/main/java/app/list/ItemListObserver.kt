/*
 * Insert and change callbacks carry a position and a count; removal carries only a position.
 */
package app.list

interface ItemListObserver {
    
    fun onItemInserted(adapter: ItemAdapter, position: Int, count: Int)
    
    fun onItemChanged(adapter: ItemAdapter, position: Int, count: Int)
    
    fun onItemRemoved(adapter: ItemAdapter, position: Int)
}
