/*
 * Keeps a queue of coach marks and at most one overlay layer inside the parent ViewGroup chosen by
 * forActivity or forParent. Call closeIcon and coachMarks before show, because show starts taking
 * marks off the front of the queue. Each step removes the old layer and skips used-up marks. It
 * then adds a full-size layer holding a bordered frame over the target and a tip placed relative
 * to that frame.
 */
package coachmark

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Shows a screen's coach marks one after another over a dimmed screen: each frames its target and
 * places its tip above or below it, with a close icon; closing one (the icon, or a tap on the
 * dimmed screen for a dismissible mark) shows the next.
 */
class CoachMarkFactory private constructor(private val parent: ViewGroup) {

    @DrawableRes
    private var closeIcon: Int = 0
    /**
     * showNext consumes this from the front; coachMarks appends, so calling it twice keeps both
     * batches in order.
     */
    private val marks = ArrayList<CoachMark>()
    private var overlay: FrameLayout? = null

    fun closeIcon(@DrawableRes icon: Int) = apply { closeIcon = icon }

    fun coachMarks(vararg coachMarks: CoachMark) = apply { marks.addAll(coachMarks) }

    /** Shows the first mark; the next ones follow as each is closed. */
    fun show() {
        showNext()
    }

    /** Closes the mark on screen and those still waiting. */
    fun dismissAll() {
        marks.clear()
        removeOverlay()
    }

    private fun showNext() {
        removeOverlay()
        if (marks.isEmpty()) return
        val mark = marks.removeAt(0)
        // Used-up marks are dropped without being shown, recursing until a showable mark is found
        // or the queue is empty.
        if (mark.isUsedUp) {
            showNext()
            return
        }
        val context = parent.context
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels with truncation: at density 2.75, dp(16) is 44.
        fun dp(value: Int) = (value * density).toInt()

        val parentLocation = IntArray(2).also { parent.getLocationInWindow(it) }
        val targetLocation = IntArray(2).also { mark.target.getLocationInWindow(it) }
        // Margins inside the layer are measured from the parent, so window coordinates are made
        // relative: a target at window (120, 500) in a parent at (0, 200) gives left 120 and top
        // 300.
        val left = targetLocation[0] - parentLocation[0]
        val top = targetLocation[1] - parentLocation[1]
        val style = mark.style

        val layer = FrameLayout(context).apply {
            setBackgroundColor(Color.argb(0x99, 0, 0, 0))
            // A clickable layer consumes taps, so the views underneath get no touches while a mark
            // is shown, even when a tap closes nothing.
            isClickable = true
            if (mark.dismissible) setOnClickListener { showNext() }
        }

        // The frame around the target, widened by the style's insets.
        val frameLeft = left + dp(style?.insetLeft ?: 0)
        val frameTop = top + dp(style?.insetTop ?: 0)
        // A positive inset moves that edge inward and a negative one moves it outward; a size
        // below zero is clamped to 0 when the frame is laid out.
        val frameWidth = mark.target.width - dp(style?.insetLeft ?: 0) - dp(style?.insetRight ?: 0)
        val frameHeight = mark.target.height - dp(style?.insetTop ?: 0) - dp(style?.insetBottom ?: 0)
        val frame = View(context).apply {
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                // borderWidth is truncated before conversion, so 1.5 becomes dp(1); the stroke is
                // at least 1 px, so a white border is drawn even without a style.
                setStroke(dp((style?.borderWidth ?: 0f).toInt()).coerceAtLeast(1), Color.WHITE)
                cornerRadius = (style?.cornerRadiusX ?: 0f) * density
            }
        }
        layer.addView(frame, FrameLayout.LayoutParams(frameWidth.coerceAtLeast(0), frameHeight.coerceAtLeast(0)).apply {
            leftMargin = frameLeft
            topMargin = frameTop
        })

        val tip = FrameLayout(context)
        // A layout takes precedence over a message; with neither, the tip holds only the close
        // icon, if one was set.
        if (mark.layout != 0) tip.addView(LayoutInflater.from(context).inflate(mark.layout, tip, false))
        else if (mark.message != 0) tip.addView(TextView(context).apply {
            setText(mark.message)
            setTextColor(Color.WHITE)
            setPadding(dp(16), dp(16), dp(16), dp(16))
        })
        if (closeIcon != 0) {
            tip.addView(ImageView(context).apply {
                setImageResource(closeIcon)
                setOnClickListener { showNext() }
            }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        val margins = mark.margins
        val tipParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dp(margins?.left ?: 0)
            rightMargin = dp(margins?.right ?: 0)
            if (mark.gravity == CoachMark.GRAVITY_ABOVE) {
                gravity = Gravity.BOTTOM
                // Above the target, the tip is anchored to the layer's bottom and lifted so that
                // its bottom edge meets the frame's top: a parent height of 1000 and a frameTop of
                // 300 give a 700 px bottom margin, plus the mark's bottom margin.
                bottomMargin = (parent.height - frameTop).coerceAtLeast(0) + dp(margins?.bottom ?: 0)
            } else {
                topMargin = frameTop + frameHeight + dp(margins?.top ?: 0)
            }
        }
        layer.addView(tip, tipParams)

        parent.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    private fun removeOverlay() {
        overlay?.let { parent.removeView(it) }
        overlay = null
    }

    companion object {
        /** Coach marks over the whole screen of [activity]. */
        @JvmStatic
        fun forActivity(activity: Activity): CoachMarkFactory =
            CoachMarkFactory(activity.requireViewById<ViewGroup>(android.R.id.content))

        /** Coach marks over [parent] only. */
        @JvmStatic
        fun forParent(parent: ViewGroup): CoachMarkFactory = CoachMarkFactory(parent)
    }
}
