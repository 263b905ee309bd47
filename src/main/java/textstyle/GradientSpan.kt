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

import q3.h_2

class GradientSpan(
    val brush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * State to keep the size the Shader of the Span is created for.
     * Until a size is set, [Size.b.a] is kept instead.
     *
     */
    private val colorState: MutableState<Size> =
        mutableStateOf(Size.c(Size.b.a()))

    var color: Long
        get() = colorState.value.m()
        set(value) {
            colorState.value = Size.c(value)
        }

    /**
     * State to keep the Shader of the Span, created by [brush] for the size in [colorState].
     * In case the size is unspecified or empty, `null` will be set instead.
     */
    private val shaderState: State<Shader?> = derivedStateOf {
        // Reading color inside derivedStateOf subscribes to colorState, so setting color
        // recomputes the shader.
        if (color != Size.b.a() && !Size.k(color)) {
            brush.b(color)
        } else {
            null
        }
    }

    /**
     * Runs on every draw; the shader is rebuilt only after color changes.
     */
    override fun updateDrawState(paint: TextPaint) {
        h_2.a(paint, alpha)
        // A null shader is still assigned, clearing any shader left on the paint.
        paint.shader = shaderState.value
    }
}
