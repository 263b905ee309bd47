/*
 * Gives a ConstraintLayout a rounded outline by setting one GradientDrawable as its background.
 * Color, corner radius and stroke width live in fields, so each setter can change one value,
 * reapply it together with the others and invalidate the drawable to redraw.
 */
package com.jalladex.carrefouruae.landeria.constraintlayout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.cysanex.base.R

class RoundedConstraintLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var drawableGradient: GradientDrawable
    var defaultViewColor = ResourcesCompat.getColor(resources, R.color.white, null)
    var defaultCornerRadius = 15.toFloat()
    var defaultViewWidth = 5

    private fun initBackground(attrs: AttributeSet?) {
        drawableGradient = GradientDrawable()
        drawableGradient.setStroke(defaultViewWidth, defaultViewColor)
        drawableGradient.cornerRadius = defaultCornerRadius
        background = drawableGradient
    }

    /**
     * Changes the outline stroke color, not a fill, and reuses the current stroke width.
     */
    fun setRoundBackgroundColor(color: Int) {
        defaultViewColor = color
        drawableGradient.setStroke(defaultViewWidth, color)
        drawableGradient.invalidateSelf()
    }

    fun setRoundCorner(cornerRadius: Float) {
        defaultCornerRadius = cornerRadius
        drawableGradient.cornerRadius = cornerRadius
        drawableGradient.invalidateSelf()
    }

    fun setViewWidth(viewWidth: Int) {
        defaultViewWidth = viewWidth
        drawableGradient.setStroke(viewWidth, defaultViewColor)
        drawableGradient.invalidateSelf()
    }

    /**
     * Runs after the field initializers above, so the default color, radius and width are already
     * set when initBackground reads them.
     */
    init {
        drawableGradient = GradientDrawable()
        initBackground(attrs = attrs)
    }
}
