package coachmark

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * One coach mark: the view it points at, the tip's layout, where the tip goes relative to the
 * target ([GRAVITY_ABOVE] or [GRAVITY_BELOW]), how the target is framed, the tip's margins, and
 * whether a tap on the dimmed screen closes it.
 */
class CoachMark private constructor(
    val target: View,
    @LayoutRes val layout: Int,
    val gravity: Int,
    val style: CoachMarkStyle?,
    val margins: CoachMarkMargins?,
    val dismissible: Boolean
) {

    class Builder {
        private var target: View? = null
        private var layout: Int = 0
        private var gravity: Int = GRAVITY_BELOW
        private var style: CoachMarkStyle? = null
        private var margins: CoachMarkMargins? = null
        private var dismissible: Boolean = false
        private var timesDisplayed: Int = 0
        private var maxDisplayCount: Int = 0
        private var message: Int = 0

        fun target(target: View) = apply { this.target = target }

        fun layout(@LayoutRes layout: Int) = apply { this.layout = layout }

        fun gravity(gravity: Int) = apply { this.gravity = gravity }

        fun style(style: CoachMarkStyle) = apply { this.style = style }

        fun margins(margins: CoachMarkMargins) = apply { this.margins = margins }

        fun dismissible(dismissible: Boolean) = apply { this.dismissible = dismissible }

        /** How many times the mark was shown before; with [maxDisplayCount] it decides whether it shows again. */
        fun timesDisplayed(timesDisplayed: Int) = apply { this.timesDisplayed = timesDisplayed }

        /** How many times the mark is shown at most; 0 shows it every time. */
        fun maxDisplayCount(maxDisplayCount: Int) = apply { this.maxDisplayCount = maxDisplayCount }

        /** The tip's text, shown when the mark has no layout. */
        fun message(@StringRes message: Int) = apply { this.message = message }

        /** Throws IllegalStateException when no target was given; without a layout only the target is framed. */
        fun build(): CoachMark {
            val view = checkNotNull(target) { "A coach mark needs a target view" }
            return CoachMark(view, layout, gravity, style, margins, dismissible).also {
                it.timesDisplayed = timesDisplayed
                it.maxDisplayCount = maxDisplayCount
                it.message = message
            }
        }
    }

    /** How many times the mark was shown before, and at most (0: no cap); a mark shown that often is skipped. */
    var timesDisplayed: Int = 0
        private set
    var maxDisplayCount: Int = 0
        private set

    /** The string resource of the tip's text (0: none); shown when the mark has no layout. */
    @StringRes
    var message: Int = 0
        private set

    /** Whether the mark has been shown as often as it may be. */
    val isUsedUp: Boolean get() = maxDisplayCount in 1..timesDisplayed

    companion object {
        const val GRAVITY_ABOVE = 1
        const val GRAVITY_BELOW = 2
    }
}
