/*
 * A text view drawn on an orange background whose top two corners are rounded, with its text
 * alignment chosen from the app's language in init.
 */
package com.jalladex.carrefouruae.landeria.textview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.cysanex.base.R
import language.LanguageProvider

class RoundedTextView(context: Context, attr: AttributeSet) : AppCompatTextView(context, attr) {
    var drawableGradient: GradientDrawable = GradientDrawable()
    var defaultViewColor =
        ResourcesCompat.getColor(resources, R.color.white, null)

    private fun setupView(context: Context, attrs: AttributeSet) {
        if (LanguageProvider.getLanguage(context) == LanguageProvider.getEnglishCode()) {
            gravity = Gravity.RIGHT
        } else {
            gravity = Gravity.LEFT
        }
        drawableGradient = GradientDrawable()
        drawableGradient.setColor(resources.getColor(R.color.orange))
        // Radii come in x,y pairs per corner, clockwise from top-left, so the 15s round top-left
        // and top-right and the zeros leave the bottom corners square.
        drawableGradient.cornerRadii =
            floatArrayOf(15f, 15f, 15f, 15f, 0f, 0f, 0f, 0f)
        background = drawableGradient
    }

    /**
     * Recolours the same drawable, keeping the rounded shape, and records the colour in
     * defaultViewColor.
     */
    fun setRoundBackgroundColor(color: Int) {
        defaultViewColor = color
        drawableGradient.setColor(color)
        drawableGradient.invalidateSelf()
    }

    init {
        setupView(context, attr)
    }
}
