/*
 * Finds the item under a touch point for RecyclerView selection by locating the child view at the
 * event coordinates and asking its view holder for the details it supplies through keyProvider().
 */
package aggregator2

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.category.adapter.ImageCategoryAdapter
import app.category.adapter.TextCategoryAdapter
import androidx.recyclerview.selection.ItemDetailsLookup

class AggregatorTouchResolver(private val recyclerView: RecyclerView) :
    ItemDetailsLookup<String>() {

    override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<String>? {
        val view: View? = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            // Only the text category holder is checked by type; any other holder goes to the else
            // branch and is cast to the image category holder without a check.
            return if (recyclerView.getChildViewHolder(view) is TextCategoryAdapter.Companion.CategoryViewHolder) {
                (recyclerView.getChildViewHolder(view) as TextCategoryAdapter.Companion.CategoryViewHolder).keyProvider()
            } else {
                (recyclerView.getChildViewHolder(view) as ImageCategoryAdapter.Companion.CategoryViewHolder).keyProvider()
            }
        } else {
            // A touch on no child view, such as a gap between items, yields null, so no item
            // details are reported.
            return null
        }
    }

}
