/*
 * LinearLayout whose background is a GradientDrawable drawn as a dashed outline, by default in the
 * primary colour, 5 px wide, with 15 px dashes and 20 px gaps. The drawable is built once in init
 * and kept in drawableGradient. Each setter updates one stroke field, reapplies all four fields to
 * that same drawable, then invalidates it so it redraws.
 */
package com.jalladex.carrefouruae.landeria.linearlayout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.cysanex.base.R

class DashedLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var drawableGradient = GradientDrawable()
    var defaultViewColor: Int = ResourcesCompat.getColor(resources, R.color.primary_color, null)
    var defaultViewWidth : Int = 5
    var defaultViewDashGap: Float = 20f
    var defaultViewDashWidth: Float = 15f


    init {
        updateBackground(attrs)
    }


    /**
     * Runs from init after the property initializers above, so the first stroke uses their default
     * values.
     */
    private fun updateBackground(attrs: AttributeSet?) {
        drawableGradient = GradientDrawable()
        drawableGradient.setStroke(defaultViewWidth,defaultViewColor,defaultViewDashWidth,defaultViewDashGap)
        background= drawableGradient
    }


    /**
     * GradientDrawable.setStroke sets width, colour and dash pattern in one call, so changing any
     * one of them means passing all the current fields again.
     */
    fun setRoundBackgroundColor(color: Int) {
        defaultViewColor = color
        drawableGradient.setStroke(defaultViewWidth,defaultViewColor,defaultViewDashWidth,defaultViewDashGap)
        drawableGradient.invalidateSelf()
    }
    fun setViewDashGap(gap: Float) {
        defaultViewDashGap = gap
        drawableGradient.setStroke(defaultViewWidth,defaultViewColor,defaultViewDashWidth,defaultViewDashGap)
        drawableGradient.invalidateSelf()
    }

    fun setViewDashWidth(width: Float) {
        defaultViewDashWidth = width
        drawableGradient.setStroke(defaultViewWidth,defaultViewColor,defaultViewDashWidth,defaultViewDashGap)
        drawableGradient.invalidateSelf()
    }
    fun setViewWidth(width: Int){
        defaultViewWidth = width
        drawableGradient.setStroke(defaultViewWidth,defaultViewColor,defaultViewDashWidth,defaultViewDashGap)
        drawableGradient.invalidateSelf()
    }
}
