package listeners

import android.view.View

/**
 * Taps on a saved card row: the row itself, its more-options icon (anchor [view]), making it the
 * default card, and the edit and delete entries of the more-options popup; each with the row's
 * position.
 */
interface SavedCardMoreOptionClickListener {
    fun onCardClicked(position: Int)
    fun onMoreOptionClicked(position: Int, view: View)
    fun onCardDefaultSelected(position: Int)
    fun onEditClicked(position: Int)
    fun onDeleteClicked(position: Int)
}
