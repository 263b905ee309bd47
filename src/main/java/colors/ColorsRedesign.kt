/*
 * Reads the primary text colour from TextStyles anew on each access.
 */
package colors

import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

class ColorsRedesign {
    val palette: Palette get() = Palette

    object Palette {
        val textPrimary: Color get() = TextStyles.textPrimary().color
    }
}
