/*
 * Lets a scroll view's dragging be switched off at runtime through setScrollingEnabled; while off,
 * it neither intercepts its children's touches nor claims new gestures.
 */
package com.jalladex.carrefouruae.landeria.scrollviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * Prevent scrollview dragging when [scrollingEnabled] is `false`.
 */
class MafLockableScrollView(
    context: Context?,
    attrs: AttributeSet?
) : ScrollView(context, attrs) {

    private var scrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Declining ACTION_DOWN drops the rest of that gesture for this view; a gesture
                // that began before locking still scrolls through super.
                scrollingEnabled && super.onTouchEvent(ev)
            }
            else -> super.onTouchEvent(ev)
        }
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }
}
