/*
 * Turns horizontal flings into left or right swipe callbacks. A fling counts only when the
 * horizontal distance between start and end is 100 to 1000 pixels; velocity and vertical movement
 * are ignored.
 */
package com.jalladex.carrefour.instore.util

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

open class SwipeGestureListener(private val onSwipeListener: OnSwipeListener) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A positive diff means the finger moved left; a missing start event is treated as x = 0.
        val diff = (e1?.x ?: 0f) - e2.x
        if (abs(diff) >= SWIPE_LIMIT && abs(diff) <= 1000) {
            if (diff > 0) {
                onSwipeListener.onSwipeLeft()
            } else {
                onSwipeListener.onSwipeRight()
            }
        }
        return true
    }

    interface OnSwipeListener {
        fun onSwipeRight()
        fun onSwipeLeft()
    }

    companion object {
        private const val SWIPE_LIMIT = 100
    }
}
