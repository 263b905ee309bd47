/*
 * Callback that receives the adapter position of the item a user selects.
 */
package ui.substitution

interface OnItemSelectedListener {
    fun onItemSelected(position: Int)
}
