package styling

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The search bar's right-to-left styling: the typed text starts on the right, the logo sits at the
 * bar's start.
 */
object SearchBarStyler {

    fun styleSearchText(textView: TextView?, isRtl: Boolean) {
        if (textView == null || !isRtl) return
        textView.textDirection = View.TEXT_DIRECTION_RTL
        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }

    fun styleLogo(logo: ImageView?, isRtl: Boolean) {
        if (logo == null || !isRtl) return
        logo.scaleType = ImageView.ScaleType.FIT_END
    }
}
