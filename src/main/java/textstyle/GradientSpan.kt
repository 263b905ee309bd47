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

import androidx.compose.ui.text.platform.setAlpha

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
        get() = colorState.value.packedValue
        set(value) {
            colorState.value = Size(value)
        }

    /**
     * State to keep the Shader of the Span, created by [brush] for the size in [colorState].
     * In case the size is unspecified or empty, `null` will be set instead.
     */
    private val shaderState: State<Shader?> = derivedStateOf {
        // Reading color inside derivedStateOf subscribes to colorState, so setting color
        // recomputes the shader.
        if (color != Size.Unspecified.packedValue && !Size(color).isEmpty()) {
            brush.createShader(Size(color))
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
