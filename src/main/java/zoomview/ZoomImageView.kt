package zoomview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image the shopper can zoom: pinch to scale between 1x and 4x, drag to move the zoomed image,
 * double tap to switch between 1x and 2x. Single and double taps are also handed to the listener
 * set with setOnDoubleTapListener.
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val zoomMatrix = Matrix()
    private var scale = 1f
    private var doubleTapListener: GestureDetector.OnDoubleTapListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            startFromFit()
            val factor = target / scale
            scale = target
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            doubleTapListener?.onSingleTapConfirmed(e) ?: false

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (doubleTapListener?.onDoubleTap(e) == true) return true
            val target = if (scale > MIN_SCALE) MIN_SCALE else DOUBLE_TAP_SCALE
            if (target == MIN_SCALE) {
                zoomMatrix.reset()
            } else {
                startFromFit()
                zoomMatrix.postScale(target / scale, target / scale, e.x, e.y)
            }
            scale = target
            applyMatrix()
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean =
            doubleTapListener?.onDoubleTapEvent(e) ?: false
    })

    fun setOnDoubleTapListener(listener: GestureDetector.OnDoubleTapListener?) {
        doubleTapListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    /** Zooming from 1x starts from the matrix that fits the image into the view. */
    private fun startFromFit() {
        if (scale <= MIN_SCALE) zoomMatrix.set(imageMatrix)
    }

    private fun applyMatrix() {
        // At 1x the image is drawn as the layout fits it; zoomed, it follows the matrix.
        if (scale <= MIN_SCALE) {
            zoomMatrix.reset()
            scaleType = ScaleType.FIT_CENTER
        } else {
            scaleType = ScaleType.MATRIX
            imageMatrix = zoomMatrix
        }
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
        const val DOUBLE_TAP_SCALE = 2f
    }
}
