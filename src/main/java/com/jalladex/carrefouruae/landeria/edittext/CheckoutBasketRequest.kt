package com.jalladex.carrefouruae.landeria.edittext

import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.R
import logging.Logger

/**
 * Fade in animation code.
 * Starts a fade in effect on this text view.
 */
fun TextView.fadeIn() {
    // Only NumberFormatException is caught and logged. Any other exception from loading or
    // starting the animation propagates.
    try {
        val fadeIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in)
        startAnimation(fadeIn)
    } catch (numberFormatException: NumberFormatException) {
        Logger.logError(numberFormatException)
    }
}
