package textstyle

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

import androidx.compose.ui.geometry.Size

import androidx.compose.ui.graphics.ShaderBrush

import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import kotlin.math.roundToInt

class GradientSpan(
    val brush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * State to keep the size the Shader of the Span is created for.
     * Until a size is set, [Size.Unspecified] is kept instead.
     *
     */
    private val colorState: MutableState<Size> =
        mutableStateOf(Size.Unspecified)

    var color: Long
        get() = colorState.value.packed()
        set(value) {
            colorState.value = sizeOf(value)
        }

    /**
     * State to keep the Shader of the Span, created by [brush] for the size in [colorState].
     * In case the size is unspecified or empty, `null` will be set instead.
     */
    private val shaderState: State<Shader?> = derivedStateOf {
        // Reading color inside derivedStateOf subscribes to colorState, so setting color
        // recomputes the shader.
        if (color != Size.Unspecified.packed() && !sizeOf(color).isEmpty()) {
            brush.createShader(sizeOf(color))
        } else {
            null
        }
    }

    /**
     * Runs on every draw; the shader is rebuilt only after color changes.
     */
    override fun updateDrawState(paint: TextPaint) {
        paint.setAlpha(alpha)
        // A null shader is still assigned, clearing any shader left on the paint.
        paint.shader = shaderState.value
    }
}

/** The size as one Long, width and height packed (Size.Unspecified packs to two NaNs). */
private fun Size.packed(): Long =
    if (this == Size.Unspecified) packFloats(Float.NaN, Float.NaN) else packFloats(width, height)

private fun sizeOf(packed: Long): Size = Size(unpackFloat1(packed), unpackFloat2(packed))

/** Sets the paint's alpha from a 0..1 fraction; NaN leaves the paint's alpha as it is. */
private fun TextPaint.setAlpha(alpha: Float) {
    if (!alpha.isNaN()) this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
}
