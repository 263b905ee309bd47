package coachmark

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

/**
 * Shows one coach mark at a time on a screen: a tip layout in a window under its target view,
 * with a close icon in its corner. A tap outside or on the icon closes it.
 */
class CoachMarkHelper(private val activity: Activity) {

    private var popup: PopupWindow? = null

    fun show(target: View, @LayoutRes layout: Int, @DrawableRes closeIcon: Int) {
        dismiss()
        val content = LayoutInflater.from(activity).inflate(layout, null)
        val close = ImageView(activity).apply {
            setImageResource(closeIcon)
            setOnClickListener { dismiss() }
        }
        val container = FrameLayout(activity).apply {
            addView(content)
            addView(
                close,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.END
                )
            )
        }
        popup = PopupWindow(
            container,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            showAsDropDown(target)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    companion object {
        /** Shows [message] as a tip under [target]; a tap on it or outside closes it. */
        @JvmStatic
        fun show(target: View, message: String) {
            val context = target.context
            val density = context.resources.displayMetrics.density
            val padding = (12 * density).toInt()
            val text = android.widget.TextView(context).apply {
                this.text = message
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundColor(0xFF0E5AA7.toInt())
                setPadding(padding, padding, padding, padding)
            }
            val tip = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            tip.isOutsideTouchable = true
            text.setOnClickListener { tip.dismiss() }
            tip.showAsDropDown(target)
        }
    }
}
