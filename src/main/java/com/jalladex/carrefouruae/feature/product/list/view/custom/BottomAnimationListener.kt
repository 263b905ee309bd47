/*
 * Logs when a bottom offset animation starts and, when it ends, runs the caller's end action, then
 * sets the view's alpha to match its final offset.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.view.ViewGroup
import android.view.animation.Animation
import logging.Logger

class BottomAnimationListener(private val offset: Float, private val duration: Long, private val endAction: () -> Unit, private val animator: BottomElementAnimator, private val view : ViewGroup) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        Logger.log("Bottom animation started by $offset and duration $duration.")
    }

    override fun onAnimationEnd(animation: Animation) {
        endAction.invoke()

        // Alpha is computed from the target offset this listener was given, not from the margin
        // the view ended at.
        animator.setAlphaFromOffset(view, view.height, offset.toInt())
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
