/*
 * Builds Compose Material ButtonColors and a border stroke for a button from theme colors, using
 * one of four setup methods. Each setup method fills the fields and returns the same instance as a
 * ButtonColor. One of them must run before either getter, because reading a lateinit field first
 * throws.
 */
package button

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import app.theme.TextStyles

class ButtonColorImpl : ButtonColor {
    /**
     * Points to the single ButtonStroke object, so every instance shares one stroke whose color is
     * whatever the most recent setup call on any instance set.
     */
    private lateinit var stroke: ButtonStroke
    private lateinit var buttonColors: ButtonColors
    private var contentColor: TextStyles? = null

    override fun getStroke(): ButtonStroke {
        return stroke
    }

    override fun getButtonColors(): ButtonColors {
        return buttonColors
    }

    @Composable
    fun outLinedColor(): ButtonColor {
        this.buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = TextStyles.background().toColor(),
            disabledBackgroundColor = TextStyles.background().toColor(),
            disabledContentColor = TextStyles.disabled().toColor()
        )
        this.contentColor = TextStyles.onBackground()
        this.stroke = ButtonStroke.withContentColor(TextStyles.secondary())
        return this
    }

    @Composable
    fun primaryColor(): ButtonColor {
        this.buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = TextStyles.primary().toColor(),
            disabledBackgroundColor = TextStyles.primary().withAlpha(ContentAlpha.disabled).toColor(),
            disabledContentColor = TextStyles.background().toColor()
        )
        this.contentColor = TextStyles.onPrimary()
        this.stroke = ButtonStroke.withContentColor(TextStyles.primary())
        return this
    }

    @Composable
    fun secondaryColor(): ButtonColor {
        this.buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = TextStyles.secondary().toColor(),
            disabledBackgroundColor = TextStyles.secondary().withAlpha(ContentAlpha.disabled).toColor(),
            disabledContentColor = TextStyles.background().toColor()
        )
        this.contentColor = TextStyles.onSecondary()
        this.stroke = ButtonStroke.withContentColor(TextStyles.secondary())
        return this
    }

    @Composable
    fun customButtonColor(backGroundColor: TextStyles, disabledColor: TextStyles, disabledBackgroundColor: TextStyles): ButtonColor {
        this.buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = backGroundColor.toColor(),
            disabledBackgroundColor = disabledBackgroundColor.toColor(),
            disabledContentColor = disabledColor.toColor()
        )
        this.contentColor = TextStyles.onBackground()
        // The border takes the enabled fill color, so border and fill match.
        this.stroke = ButtonStroke.withContentColor(backGroundColor)
        return this
    }
}
