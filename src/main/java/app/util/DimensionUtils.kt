package app.util

import android.content.Context
import android.util.TypedValue

/** Density-independent pixels to pixels for the screen of the given context. */
object DimensionUtils {

    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float = dpToPxFloat(context, dp)
}
