/*
 * Configures touch handling for the content card list: no drag directions are set and swipes are
 * allowed only toward the start edge. Instead of moving the whole row, each override hands a card
 * holder's viewForeground binding view to the default ItemTouchUIUtil, so only that foreground
 * slides while the rest of the row stays put. Header rows get no movement flags. The class is
 * abstract because onSwiped is not overridden here and must come from a subclass.
 */
package app.navigation2

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.braze.viewholder.BrazeCardViewHolder.BannerImageViewHolder
import app.braze.viewholder.BrazeCardViewHolder.CaptionedImageViewHolder
import app.braze.viewholder.BrazeCardViewHolder.HeaderViewHolder
import app.braze.viewholder.BrazeCardViewHolder.ShortNewsViewHolder
import app.braze.viewholder.BrazeCardViewHolder.TextAnnouncementViewHolder

// Swipes only each card's foreground view; header rows cannot be swiped.
abstract class SwipeCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.ACTION_STATE_IDLE,
        ItemTouchHelper.START
    ) {
    /**
     * Returning false means no item is ever moved to another position; with no drag directions, a
     * drag does not start anyway.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    /**
     * Resets the foreground view's offset after a swipe ends or is cancelled. Only the four card
     * holder types are handled, and super is not called, so the item view itself is never reset
     * here.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ShortNewsViewHolder) {
            getDefaultUIUtil().clearView(viewHolder.binding.viewForeground)
        } else if (viewHolder is BannerImageViewHolder) {
            getDefaultUIUtil().clearView(viewHolder.binding.viewForeground)
        } else if (viewHolder is TextAnnouncementViewHolder) {
            getDefaultUIUtil().clearView(viewHolder.binding.viewForeground)
        } else if (viewHolder is CaptionedImageViewHolder) {
            getDefaultUIUtil().clearView(viewHolder.binding.viewForeground)
        }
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
        // Offsets only the foreground view by dX while the row is swiped or settling. Any holder
        // outside these four types gets no swipe drawing at all.
        if (viewHolder is ShortNewsViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else if (viewHolder is BannerImageViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else if (viewHolder is TextAnnouncementViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else if (viewHolder is CaptionedImageViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Zero flags means a header can be neither swiped nor dragged. Every other holder gets the
        // flags built from the constructor: no drag, swipe toward the start edge.
        if (viewHolder is HeaderViewHolder) {
            return 0
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The draw-over pass repeats the same foreground draw, with the same offsets and the same
        // four holder types as onChildDraw.
        if (viewHolder is ShortNewsViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else if (viewHolder is BannerImageViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else if (viewHolder is TextAnnouncementViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else if (viewHolder is CaptionedImageViewHolder) {
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.binding.viewForeground,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }
}
