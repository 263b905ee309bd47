/*
 * Chooses an ImageView's scale type from the default locale's layout direction: the LTR type for
 * left-to-right locales, otherwise the RTL type.
 */
package app.ui.util

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import java.util.Locale

object ImageViewUtils {
    fun setScaleTypeForDirection(
        imageView: ImageView,
        ltrScaleType: ImageView.ScaleType,
        rtlScaleType: ImageView.ScaleType,
    ) {
        imageView.scaleType =
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) ltrScaleType else rtlScaleType
    }
}
