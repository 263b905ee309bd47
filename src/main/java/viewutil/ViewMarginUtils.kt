package viewutil

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

/** Margins of a view given as dimension resources. */
object ViewMarginUtils {

    /** Sets the view's top margin to the dimension [top]; the other margins stay. */
    fun View.setMargins(@DimenRes top: Int) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = resources.getDimensionPixelSize(top)
        layoutParams = params
    }
}
