/*
 * Groups TextStyles roles under one object; every getter calls TextStyles on each read rather than
 * storing a value.
 */
package colors

import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

object Palette {
    val primary: TextStyles get() = TextStyles.primary()
    val secondary: TextStyles get() = TextStyles.secondary()
    val colors: Colors get() = Colors

    fun buttonTextColor(): TextStyles = TextStyles.buttonText()

    object Colors {
        val bundleBadgeBackground: Color get() = TextStyles.ddColor.color
    }
}
