package app.payment.util

import android.content.Context
import android.util.TypedValue

object PixelConverter {

    /** A length in dp as pixels on this device. */
    fun toPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
