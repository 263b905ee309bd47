package rtl

import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * Lays views out for the screen's reading direction, for screens that set it themselves rather than
 * from the locale.
 */
object RtlHelper {

    fun applyDirection(view: View, isRtl: Boolean) {
        view.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /** Mirrors a directional icon (a back arrow) in right-to-left. */
    fun flipIcon(view: View, isRtl: Boolean) {
        view.scaleX = if (isRtl) -1f else 1f
    }

    fun alignText(textView: TextView, isRtl: Boolean) {
        textView.textDirection = if (isRtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }
}
