/*
 * Shows a toast with a custom inflated layout whose message background depends on success or
 * error. The toast is stretched across the screen width at the chosen gravity and vertical offset.
 */
package feedback

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.jalladex.carrefouruae.landeria.R

object ToastHelper {
    fun show(
        toastType: ToastType,
        context: Context,
        message: String?,
        duration: Int = Toast.LENGTH_LONG,
        yOffset: Int = 0,
        gravity: Int = Gravity.BOTTOM
    ) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_toast, null)
        // requireViewById throws if the layout lacks tv_message, rather than returning null.
        val textView = view.requireViewById<TextView>(R.id.tv_message)
        textView.setBackgroundResource(getBackground(toastType))
        textView.text = message
        val toast = Toast(context)
        toast.duration = duration
        // FILL_HORIZONTAL is always added, so the toast spans the width, and the horizontal offset
        // is fixed at 0.
        toast.setGravity(gravity or Gravity.FILL_HORIZONTAL, 0, yOffset)
        toast.view = view
        toast.show()
    }

    private fun getBackground(toastType: ToastType): Int {
        return if (toastType == ToastType.Success)
            com.cysanex.base.R.drawable.bg_success_toast
        else com.cysanex.base.R.drawable.sb_error_bg
    }
}
