package button

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import app.theme.TextStyles

/**
 * Pairs a border stroke with Material button colors for one button style.
 */
interface ButtonColor {
    fun getStroke(): ButtonStroke

    fun getButtonColors(): ButtonColors

    companion object {
        /** A filled button in [color]; disabled, the fill fades and the content greys. */
        @Composable
        fun filled(color: TextStyles): ButtonColor =
            ButtonColorImpl().customButtonColor(color, TextStyles.disabled(), color.withAlpha(0.12f))
    }
}
