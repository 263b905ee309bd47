package decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Section headers over a list: a row that starts a section gets [headerHeight] of room above it
 * with the section's text drawn there; with [sticky], the header of the section at the top stays
 * pinned until the next section's header pushes it up.
 */
class StickyHeaderItemDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val callback: SectionCallback
) : RecyclerView.ItemDecoration() {

    /** Tells which rows start a section and what their header says. */
    interface SectionCallback {
        fun isStickyHeader(position: Int): Boolean
        fun getHeaderText(position: Int): CharSequence
    }

    private val backgroundPaint = Paint().apply { color = Color.parseColor("#FFF7F8F9") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF1A1A1A")
        isFakeBoldText = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.isStickyHeader(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        textPaint.textSize = headerHeight * 0.45f
        var pinnedDrawn = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (callback.isStickyHeader(position)) {
                val top = child.top - headerHeight
                if (sticky && i == 0 && top < 0) {
                    drawHeader(c, parent, callback.getHeaderText(position), 0f)
                    pinnedDrawn = true
                } else {
                    drawHeader(c, parent, callback.getHeaderText(position), top.toFloat())
                }
            } else if (sticky && i == 0 && !pinnedDrawn) {
                sectionStart(position)?.let { start ->
                    // The next section's header pushes the pinned one up.
                    val next = (1 until parent.childCount).map { parent.getChildAt(it) }
                        .firstOrNull { parent.getChildAdapterPosition(it).let { p -> p != RecyclerView.NO_POSITION && callback.isStickyHeader(p) } }
                    val limit = next?.let { it.top - 2f * headerHeight } ?: 0f
                    drawHeader(c, parent, callback.getHeaderText(start), minOf(0f, limit))
                    pinnedDrawn = true
                }
            }
        }
    }

    /** The first row of the section the row at [position] belongs to. */
    private fun sectionStart(position: Int): Int? {
        var p = position
        while (p >= 0) {
            if (callback.isStickyHeader(p)) return p
            p--
        }
        return null
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, text: CharSequence, top: Float) {
        c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + headerHeight, backgroundPaint)
        val baseline = top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        c.drawText(text, 0, text.length, parent.paddingLeft + headerHeight / 2f, baseline, textPaint)
    }
}
