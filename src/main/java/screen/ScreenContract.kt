package screen

import android.view.View
import android.widget.ImageView

/**
 * A screen that shows the payment loader: [container] comes up with the animated loader in
 * [imageView].
 */
interface ScreenContract {
    fun bindPaymentViews(imageView: ImageView?, container: View)
}
