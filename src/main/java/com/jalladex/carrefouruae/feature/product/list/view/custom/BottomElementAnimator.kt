/*
 * Moves and fades a bottom bar as the list scrolls. Scroll deltas are halved into a vertical
 * offset, clamped between 0 (fully shown) and the bar's height (hidden). BottomOffsetAnimation
 * turns that offset into a negative bottom margin. A lock flag is set before each animation and
 * cleared by its end callback, so scroll events are ignored while one runs. When an animation
 * ends, BottomAnimationListener sets the bar's alpha from the target offset.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.roundToInt
import logging.Logger

class BottomElementAnimator {
    /**
     * Scroll deltas are divided by this, so the bar moves half as far as the content.
     */
    private val scrollDivisor = 2
    private val fastAnimationDuration = 150L
    private val animationDuration = 250L
    private var bottomElementsVerticalOffset = 0
    /**
     * True while an animation started here is running; cleared only in an animation's end
     * callback.
     */
    private var lockBottomAnimation = false
    private var currentOffset = 0

     fun onScrollStarted(bottomElementUi: ViewGroup) {
        if (!lockBottomAnimation) {
            // Snaps to the nearer end: with height 100, a bottom margin of -60 gives 60 > 50, so
            // the bar hides (offset 100), while -40 brings it back to 0.
            bottomElementsVerticalOffset =
                if (abs((bottomElementUi.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) > bottomElementUi.height / 2) bottomElementUi.height else 0
            lockAnimation()
            animateBottomElement(bottomElementUi, offset = bottomElementsVerticalOffset.toFloat(), animationDuration) {
                unlockAnimation()
            }
        }
    }

    fun lockAnimation() {
        lockBottomAnimation = true
    }

    /**
     * Takes the current and previous scroll positions and turns their difference into bar
     * movement; calls that arrive while an animation holds the lock change nothing but
     * currentOffset.
     */
    fun onScrolled(bottomElementUi: ViewGroup, newOffset : Int, previousOffset: Int) {
        Logger.log("[BOTTOM] OnScrolled: currentOffset=$newOffset")
        currentOffset = newOffset

        if (lockBottomAnimation) {
            Logger.log("[BOTTOM] lockBottomAnimation=$lockBottomAnimation")
            return
        }

        // Reaching scroll position 0 while the bar is not fully shown brings it back with the
        // short 150 ms animation.
        if (newOffset == 0 && bottomElementsVerticalOffset != 0) {
            Logger.log("[BOTTOM] (currentOffset == 0 && bottomElementsVerticalOffset != 0)")
            bottomElementsVerticalOffset = 0
            lockAnimation()
            animateBottomElement(bottomElementUi, offset = 0f, fastAnimationDuration) {
                unlockAnimation()
            }
            return
        }

        if (newOffset != previousOffset) {
            val difference = newOffset - previousOffset
            val menuHeight = bottomElementUi.height

            Logger.log("[BOTTOM] OnScrolled: difference=$difference")

            // Integer halving drops odd remainders: going from 40 to 51 grows the offset by 5, and
            // a one-pixel step changes nothing.
            when {
                previousOffset == 0 && newOffset > 0 -> {
                    bottomElementsVerticalOffset = newOffset / scrollDivisor
                }
                difference > 0 -> {
                    bottomElementsVerticalOffset += (difference / scrollDivisor)
                }
                difference < 0 -> {
                    bottomElementsVerticalOffset -= (abs(difference) / scrollDivisor)
                }

            }

            Logger.log("[BOTTOM] OnScrolled: bottomElementsVerticalOffset=$bottomElementsVerticalOffset")

            /** Making sure that menu vertical position is within 0 and [menuHeight]**/
            when {
                // Keeps the offset within 0..menuHeight, e.g. height 100 and offset 130 becomes
                // 100.
                bottomElementsVerticalOffset < 0 -> bottomElementsVerticalOffset = 0
                bottomElementsVerticalOffset > menuHeight -> bottomElementsVerticalOffset = menuHeight
            }

            if (bottomElementsVerticalOffset >= 0 && bottomElementsVerticalOffset <= menuHeight) {
                Logger.log("[BOTTOM] OnScrolled: vertical offset is in the range. [$menuHeight, $bottomElementsVerticalOffset]")

                // If the margin is within 10% of fully hidden but not there yet, the bar finishes
                // hiding: height 100 and margin -95 give 100 - 95 = 5 < 10, so it animates to 100.
                if (abs((bottomElementUi.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != menuHeight &&
                    menuHeight - abs((bottomElementUi.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < (menuHeight * 0.10).roundToInt()) {
                    Logger.log("[BOTTOM] OnScrolled: Animating using menuHeight $menuHeight, diff=${menuHeight - bottomElementsVerticalOffset}")

                    bottomElementsVerticalOffset = menuHeight
                    lockAnimation()
                    animateBottomElement(bottomElementUi, offset = menuHeight.toFloat()) {
                        unlockAnimation()
                    }
                    return
                }

                // Between the two ends the bar follows the offset; these calls use the default
                // duration of 0, so the margin reaches the target at once.
                if (bottomElementsVerticalOffset != menuHeight && bottomElementsVerticalOffset > 0) {
                    Logger.log("[BOTTOM] OnScrolled: Animating using bottomElementsVerticalOffset $bottomElementsVerticalOffset")

                    lockAnimation()
                    animateBottomElement(bottomElementUi, offset = bottomElementsVerticalOffset.toFloat()) {
                        unlockAnimation()
                    }
                } else if (((bottomElementUi.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != 0 && bottomElementsVerticalOffset == 0 && difference < 0) {
                    /** Fast scrolling detected, animate back to zero **/
                    Logger.log("[BOTTOM] OnScrolled: Fast scrolling detected, animate to zero.")
                    lockAnimation()
                    animateBottomElement(bottomElementUi, offset = 0f) {
                        unlockAnimation()
                    }
                }

            }
        }
    }

    /**
     * Alpha falls linearly as the bar hides: height 200 and offset 50 give 1 - 0.25 = 0.75, and
     * offset 200 gives 0.
     */
    fun setAlphaFromOffset(v: View, menuHeight: Int, offset: Int) {
        val offsetRatio = offset / menuHeight.toFloat()
        val diff = abs(1 - offsetRatio)

        v.alpha = diff
    }

   /**
    * Starting a new animation replaces any animation already on the view; the
    * DecelerateInterpolator slows the margin change near the target.
    */
   fun animateBottomElement(view: ViewGroup, offset: Float, duration: Long = 0L, onAnimationEnd: () -> Unit) {
        (BottomOffsetAnimation(offset, view)).apply {
            setAnimationListener(BottomAnimationListener(offset, duration, onAnimationEnd, this@BottomElementAnimator, view))
            this.duration = duration
            interpolator = DecelerateInterpolator()
        }.let { animation ->
            view.startAnimation(animation)
        }
    }

     fun unlockAnimation() {
        lockBottomAnimation = false
    }
}
