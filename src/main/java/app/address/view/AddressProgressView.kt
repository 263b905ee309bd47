package app.address.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loader over the add-address form: a spinner in the middle of a frame that swallows taps
 * while it shows.
 */
class AddressProgressView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    init {
        isClickable = true
        visibility = GONE
    }

    fun show() {
        progressBar.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    /** Ends the loading for good: the spinner stops and the loader goes away. */
    fun stop() {
        progressBar.visibility = GONE
        hide()
    }
}
