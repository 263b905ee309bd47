package listeners

import android.view.View

/**
 * Taps on a saved card row: its more-options icon (anchor [view] for the popup), and the edit and
 * delete entries of the more-options popup; each with the row's position.
 */
interface SavedCardMoreOptionClickListener {
    fun onMoreOptionClicked(position: Int, view: View)
    fun onEditClicked(position: Int)
    fun onDeleteClicked(position: Int)
}
