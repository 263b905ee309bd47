package cart

import android.content.Context
import android.view.View

/**
 * Switches an add/remove cart control between its two layouts: the add button alone, or the
 * quantity row (decrease, quantity, increase) in its place.
 */
object AddRemoveButtonLayouts {

    /** Only the add button shows; the quantity row and its buttons are hidden. */
    @JvmStatic
    fun showAddButtonOnly(
        context: Context,
        addButton: View,
        addRemoveButtons: View,
        quantitySelector: View,
        decreaseButton: View,
        increaseButton: View
    ) {
        addRemoveButtons.visibility = View.GONE
        quantitySelector.visibility = View.GONE
        decreaseButton.visibility = View.GONE
        increaseButton.visibility = View.GONE
        addButton.visibility = View.VISIBLE
    }

    /** The quantity row shows in place of the add button. */
    @JvmStatic
    fun showAddButton(
        context: Context,
        addButton: View,
        addRemoveButtons: View,
        quantitySelector: View,
        decreaseButton: View,
        increaseButton: View
    ) {
        addButton.visibility = View.GONE
        addRemoveButtons.visibility = View.VISIBLE
        quantitySelector.visibility = View.VISIBLE
        decreaseButton.visibility = View.VISIBLE
        increaseButton.visibility = View.VISIBLE
    }
}
