/*
 * Handles drag and swipe gestures on basket rows through ItemTouchHelper. Instead of the whole
 * row, each draw, select and clear step is applied to the row's basketView child through the
 * default UI util. A finished swipe in the inward direction is reported to an OnSwipeLeftListener
 * with the row's adapter position. Every holder passed in must be a BasketItemViewHolder, or the
 * casts throw ClassCastException.
 */
package fendemex

import android.graphics.Canvas
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefour.instore.util.InStoreHelper
import ui.basket.viewholder.BasketItemViewHolder

class SwipeLeftCallback  constructor(dragDirs: Int, swipeDirs: Int, private val swipeListener: OnSwipeLeftListener) : ItemTouchHelper.SimpleCallback(
    dragDirs,
    swipeDirs
){

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Resets what the default UI util changed on basketView while drawing, so a recycled row
        // starts out unchanged.
        val view: LinearLayout = (viewHolder as BasketItemViewHolder).getBinding().basketView
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(view)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only basketView is translated by dX and dY. The other views in the row stay in place
        // while it slides.
        val foregroundView: LinearLayout = (viewHolder as BasketItemViewHolder).getBinding().basketView
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
            c,
            recyclerView,
            foregroundView,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val foregroundView: LinearLayout = (viewHolder as BasketItemViewHolder).getBinding().basketView
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(
            c,
            recyclerView,
            foregroundView,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    /**
     * Always accepts a move without changing any data. It is reached only if drag directions were
     * passed to the constructor.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = true

    /**
     * ItemTouchHelper passes null when a gesture ends, so the selection effect is applied only
     * when a row is picked up.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null) {
            val foregroundView: LinearLayout = (viewHolder as BasketItemViewHolder).getBinding().basketView
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(
                foregroundView
            )
        }
    }

    /**
     * Only the inward swipe for the current layout direction reaches the listener. For example, a
     * RIGHT swipe in a left-to-right locale does nothing.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // In right-to-left layouts the "left" swipe arrives as RIGHT
        if(!InStoreHelper.isCurrentLocaleRtl() && direction.equals(ItemTouchHelper.LEFT)) {
            swipeListener.onSwipeLeft(viewHolder.adapterPosition)
        }
        else if(InStoreHelper.isCurrentLocaleRtl() && direction.equals(ItemTouchHelper.RIGHT)) {
            swipeListener.onSwipeLeft(viewHolder.adapterPosition)
        }
    }

    interface OnSwipeLeftListener {
        fun onSwipeLeft(viewPosition: Int)
    }
}
