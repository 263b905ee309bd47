package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

/** Colour sets of buttons, each built by ButtonColorImpl. */
object AppButtonColors {
    @Composable
    fun filled(color: TextStyles): ButtonColor = ButtonColor.filled(color)
}

class ButtonColorProvider {
    /** Fill, disabled content and disabled fill. */
    @Composable
    fun colors(background: TextStyles, disabledContent: TextStyles, disabledBackground: TextStyles): ButtonColor =
        ButtonColorImpl().customButtonColor(background, disabledContent, disabledBackground)
}

class ButtonColorsFactory {
    @Composable
    fun colors(background: TextStyles, disabledContent: TextStyles, disabledBackground: TextStyles): ButtonColor =
        ButtonColorImpl().customButtonColor(background, disabledContent, disabledBackground)
}

class ButtonColorsProvider {
    @Composable
    fun primaryColors(): ButtonColor = ButtonColorImpl().primaryColor()

    /** A filled button in [containerColor]; its content is drawn in [contentColor]. */
    @Composable
    fun colors(
        containerColor: TextStyles,
        disabledContainerColor: TextStyles,
        disabledContentColor: TextStyles,
        contentColor: TextStyles = TextStyles.onPrimary(),
    ): ContentButtonColor = ContentButtonColor(
        ButtonColorImpl().customButtonColor(containerColor, disabledContentColor, disabledContainerColor),
        contentColor,
    )
}

/** A [ButtonColor] that also names the colour of the button's content. */
class ContentButtonColor(private val colors: ButtonColor, val contentColor: TextStyles) : ButtonColor by colors

class ButtonDefaults {
    @Composable
    fun secondaryButtonColor(): ButtonColor = ButtonColorImpl().secondaryColor()

    companion object {
        fun withContentColor(color: TextStyles): Color = color.color
    }
}
