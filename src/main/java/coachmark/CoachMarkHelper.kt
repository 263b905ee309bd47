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
}
