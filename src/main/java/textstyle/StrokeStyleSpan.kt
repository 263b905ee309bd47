package textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import o2.d5_2
import o2.e5_2
import o2.t0_2

import q2.h_2
import q2.l_2
import q2.m

internal class StrokeStyleSpan(private val style: h_2) : CharacterStyle(), UpdateAppearance {

    /**
     * Maps the stroke cap value to a [Paint.Cap]
     */
    private fun Int.toCap(): Paint.Cap =
        when {
            // Any unmatched value falls back to BUTT, the same result as the first branch.
            d5_2.e(this, d5_2.a.a()) -> Paint.Cap.BUTT
            d5_2.e(this, d5_2.a.b()) -> Paint.Cap.ROUND
            d5_2.e(this, d5_2.a.c()) -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }

    /**
     * Maps the stroke join value to a [Paint.Join]
     */
    private fun Int.toJoin(): Paint.Join =
        when {
            // Any unmatched value falls back to MITER.
            e5_2.e(this, e5_2.a.b()) -> Paint.Join.MITER
            e5_2.e(this, e5_2.a.c()) -> Paint.Join.ROUND
            e5_2.e(this, e5_2.a.a()) -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.apply {
            val drawStyle = this@StrokeStyleSpan.style
            // There is no else branch, so any other style leaves the paint unchanged.
            when (drawStyle) {
                l_2.a -> {
                    this.style = Paint.Style.FILL
                } is m -> {
                    val m = drawStyle as m
                    this.style = Paint.Style.STROKE
                    this.strokeWidth = m.f()
                    this.strokeMiter = m.d()
                    this.strokeJoin = m.c().toJoin()
                    this.strokeCap = m.b().toCap()
                    // A null here assigns null, clearing any path effect already set on the paint.
                    this.pathEffect = m.e()?.let { t0_2.b(it) }
                }
            }
        }
    }
}
