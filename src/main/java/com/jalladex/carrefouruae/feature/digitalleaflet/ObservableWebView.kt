/*
 * Wraps WebView and registers itself as its own touch listener: it times each press from
 * ACTION_DOWN to ACTION_UP against the system tap timeout, then hands each event to WebView's
 * normal touch handling.
 */
package com.jalladex.carrefouruae.feature.digitalleaflet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView

class ObservableWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs), View.OnTouchListener {
    /**
     * Time of the last ACTION_DOWN, in milliseconds.
     */
    private var lastTouchDownTime = 0L

    init {
        setOnTouchListener(this)
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastTouchDownTime = System.currentTimeMillis()
        } else if (event?.action == MotionEvent.ACTION_UP) {
            val clickDuration = System.currentTimeMillis() - lastTouchDownTime
            // For example, a press of 80 ms counts as a tap when the tap timeout is 100 ms.
            if (clickDuration < ViewConfiguration.getTapTimeout().toLong()) {
                // A tap; nothing is done with it.
            }
        }
        // Returning WebView's own handling result keeps scrolling and link taps working.
        return super.onTouchEvent(event)
    }

    // Scroll changes are not forwarded, so the callback is ignored.
    fun setOnScrollChangedCallback(callback: OnScrollChangedCallback?) {}

    /**
     * Has no members; it serves only as the parameter type of setOnScrollChangedCallback.
     */
    interface OnScrollChangedCallback
}
