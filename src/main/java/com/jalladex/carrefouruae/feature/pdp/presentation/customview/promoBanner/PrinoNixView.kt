/*
 * Base for badge views that gives the row-wrapping code a width; by default it measures the view
 * with an unspecified spec, so maxWidth does not cap the result.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

open class PrinoNixView(context: Context, val attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    open fun measureWidth(maxWidth : Int): Int {
        measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return measuredWidth
    }
}
