package com.jalladex.carrefouruae.scanning.utils.mlkit

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The transparent view laid over the camera preview; the detectors report their results against
 * it, and the camera source tells it the size of the frames it analyses.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var imageWidth = 0
        private set
    var imageHeight = 0
        private set

    /** The size of the analysed frames, so that results can be placed over the preview. */
    fun setImageSourceInfo(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
        postInvalidate()
    }
}
