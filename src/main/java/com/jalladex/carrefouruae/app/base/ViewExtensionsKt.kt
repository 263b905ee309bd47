/*
 * Extension helpers for views. They enable and disable a view through alpha, a background tint and
 * clickability, set and check visibility, run 300 ms alpha fades, set layout sizes and load images
 * through ImageUtils. When its animation ends, fadeOut leaves the view GONE and fadeIn leaves it
 * VISIBLE, and each then runs the optional callback.
 */
package com.jalladex.carrefouruae.app.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.cysanex.base.utils.ImageUtils

import com.jalladex.carrefouruae.R

/**
 * Needs a non-null background; the MULTIPLY tint dims it while alpha 0.4 fades the whole view.
 */
fun View.disable() {
    alpha = 0.4f
    background.setColorFilter(ContextCompat.getColor(context, R.color.colorE6E6E6), PorterDuff.Mode.MULTIPLY)
    isClickable = false
}

/**
 * Reverses disable by clearing any colour filter on the background, including one that disable did
 * not set.
 */
fun View.enable() {
    alpha = 1f
    background.colorFilter = null
    isClickable = true
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.fadeOut(callback: (() -> Unit)? = null) {
    animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            setGone()
            callback?.invoke()
        }
    })
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE

fun ImageView.loadImage(url: String) {
    ImageUtils.loadImg(context, url, this)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * A GONE or INVISIBLE view is made visible at zero alpha before the fade starts, so its alpha
 * rises while it is shown.
 */
fun View.fadeIn(callback: (() -> Unit)? = null) {
    if (!isVisible()) {
        alpha = 0f
        setVisible()
    }
    animate().alpha(1f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            setVisible()
            callback?.invoke()
        }
    })
}

/**
 * Only changes the existing layout params, so the view must already have them, and the new size
 * applies on the next layout pass.
 */
fun View.setHeight(height: Int) {
    layoutParams.height = height
}

fun View.setWidth(width: Int) {
    layoutParams.width = width
}

/**
 * Paints a line view (such as a field's underline) in the given colour resource.
 */
fun View.setLineColor(colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}
