/*
 * Text span that applies a Compose DrawStyle to the paint of its characters: Fill switches to
 * filled glyphs, while Stroke turns on outlined glyphs and copies width, miter, join, cap and path
 * effect across, mapping the Compose values to Android ones.
 */
package textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.asAndroidPathEffect

internal class StrokeStyleSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * Maps the stroke cap value to a [Paint.Cap]
     */
    private fun StrokeCap.toCap(): Paint.Cap =
        when {
            // Any value not matched here falls back to BUTT.
            this == StrokeCap.Butt -> Paint.Cap.BUTT
            this == StrokeCap.Round -> Paint.Cap.ROUND
            this == StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }

    /**
     * Maps the stroke join value to a [Paint.Join]
     */
    private fun StrokeJoin.toJoin(): Paint.Join =
        when {
            // Any value not matched here falls back to MITER.
            this == StrokeJoin.Miter -> Paint.Join.MITER
            this == StrokeJoin.Round -> Paint.Join.ROUND
            this == StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.apply {
            val drawStyle = this@StrokeStyleSpan.style
            when (drawStyle) {
                // Only the style changes for Fill; stroke width, cap and other stroke settings
                // already on the paint stay as they were.
                Fill -> {
                    this.style = Paint.Style.FILL
                } is Stroke -> {
                    this.style = Paint.Style.STROKE
                    this.strokeWidth = drawStyle.width
                    this.strokeMiter = drawStyle.miter
                    this.strokeJoin = drawStyle.join.toJoin()
                    this.strokeCap = drawStyle.cap.toCap()
                    // A Stroke without a path effect sets null, clearing any effect already on the
                    // paint.
                    this.pathEffect = drawStyle.pathEffect?.let { it.asAndroidPathEffect() }
                }
            }
        }
    }
}
