package com.cysanex.base.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that tells its listener when scrolling starts and stops: state 1 while the
 * finger drags it, 2 while it keeps moving on its own after the finger lifts, 0 once it rests.
 */
class MafNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface ScrollStateListener {
        fun onScrollStateChanged(state: Int)
    }

    private var listener: ScrollStateListener? = null
    private var state = STATE_IDLE
    private var lastScrollY = 0

    /**
     * While not dragged, checks every [IDLE_CHECK_MS] whether the view still moves; once it
     * doesn't, it rests.
     */
    private val idleCheck = object : Runnable {
        override fun run() {
            if (state == STATE_DRAGGING) return
            if (scrollY == lastScrollY) {
                setState(STATE_IDLE)
            } else {
                lastScrollY = scrollY
                postDelayed(this, IDLE_CHECK_MS)
            }
        }
    }

    fun setScrollStateListener(listener: ScrollStateListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (state != STATE_DRAGGING && ev.actionMasked == MotionEvent.ACTION_MOVE) {
                setState(STATE_DRAGGING)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (state == STATE_DRAGGING) {
                setState(STATE_SETTLING)
                lastScrollY = scrollY
                removeCallbacks(idleCheck)
                postDelayed(idleCheck, IDLE_CHECK_MS)
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (state == STATE_IDLE) {
            // Moved without a drag (a fling or a scroll the code asked for).
            setState(STATE_SETTLING)
            lastScrollY = t
            removeCallbacks(idleCheck)
            postDelayed(idleCheck, IDLE_CHECK_MS)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(idleCheck)
        super.onDetachedFromWindow()
    }

    private fun setState(newState: Int) {
        if (state != newState) {
            state = newState
            listener?.onScrollStateChanged(newState)
        }
    }

    private companion object {
        const val STATE_IDLE = 0
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val IDLE_CHECK_MS = 100L
    }
}
