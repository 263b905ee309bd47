package dimension

import android.util.DisplayMetrics
import android.util.TypedValue

/** This many dp in pixels, for [metrics]. */
fun Float.dpToPxAsFloat(metrics: DisplayMetrics): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics)
