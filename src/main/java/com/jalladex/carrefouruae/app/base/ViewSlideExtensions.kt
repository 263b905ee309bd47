package com.jalladex.carrefouruae.app.base

import android.view.View

/**
 * Shows the view by sliding it up from below its own height; a fully shown view stays as it is.
 */
fun View.slideUp() {
    animate().cancel()
    if (visibility == View.VISIBLE && translationY == 0f) return
    if (visibility != View.VISIBLE) translationY = height.toFloat()
    visibility = View.VISIBLE
    animate().translationY(0f).setDuration(SLIDE_DURATION_MS).setListener(null)
}

/**
 * Hides the view by sliding it down by its own height, then sets it gone; a gone view stays as it
 * is.
 */
fun View.slideDown() {
    if (visibility != View.VISIBLE) return
    animate().translationY(height.toFloat()).setDuration(SLIDE_DURATION_MS).withEndAction {
        visibility = View.GONE
        translationY = 0f
    }
}

private const val SLIDE_DURATION_MS = 250L
