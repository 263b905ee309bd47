/*
 * Builds ButtonColor values in three ways: from the primary palette, from a fill colour alone, or
 * from a fill plus disabled content and disabled fill colours. The instance colors() calls go
 * through ButtonColorImpl, and the one-colour variants go through ButtonColor.filled. StyleSet
 * keeps its three colours until its colors getter is read inside a composition.
 */
package buttons

import androidx.compose.runtime.Composable
import app.theme.TextStyles
import button.ButtonColor
import button.ButtonColorImpl

class ButtonColorDefaults {
    @Composable
    fun colors(): ButtonColor = ButtonColorImpl().primaryColor()

    /** Fill, disabled content and disabled fill. */
    @Composable
    fun colors(background: TextStyles, disabledContent: TextStyles, disabledBackground: TextStyles): ButtonColor =
        ButtonColorImpl().customButtonColor(background, disabledContent, disabledBackground)

    companion object {
        @Composable
        fun colors(color: TextStyles): ButtonColor = ButtonColor.filled(color)
    }
}

object MafButtonColors {
    @Composable
    fun filled(color: TextStyles): ButtonColor = ButtonColor.filled(color)
}

/** Colours of a button for its three states, read as `.colors`. */
class ButtonStyleDefaults {
    fun styles(background: TextStyles, disabledContent: TextStyles, disabledBackground: TextStyles): StyleSet =
        StyleSet(background, disabledContent, disabledBackground)

    class StyleSet(
        private val background: TextStyles,
        private val disabledContent: TextStyles,
        private val disabledBackground: TextStyles,
    ) {
        // A fresh ButtonColorImpl is built on each read, and as a @Composable getter it can only
        // be read during composition.
        val colors: ButtonColor
            @Composable get() = ButtonColorImpl().customButtonColor(background, disabledContent, disabledBackground)
    }
}
