/*
 * Animates a view's bottom margin to the negated offset, reading the live margin again on every
 * frame.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/*
    Animation that moves the bottom margin of the bottom element towards minus @offset
 */
class BottomOffsetAnimation(private val offset:Float, private val view : ViewGroup) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        /** Making menu disappear/appear **/
        val newOffset = offset.times(-1)
        val currentScroll = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0F
        // Each frame closes part of the remaining gap. With margin 0 and target -100, t=0.5 gives
        // -50, then t=0.6 gives -50 + (-50)(0.6) = -80, and t=1 lands exactly on the target.
        val newBottomMargin = (currentScroll + (newOffset - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)) * interpolatedTime).toInt()
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = newBottomMargin
        view.layoutParams = layoutParams
    }
}
