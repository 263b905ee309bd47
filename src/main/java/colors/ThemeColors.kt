package colors

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

object ThemeColors {
    val badgeBackground: TextStyles get() = TextStyles.ddColor
    val badgeText: TextStyles get() = TextStyles.onPrimary()
    val iconTint: TextStyles get() = TextStyles.iconTint
    val palette: Colors get() = Colors

    object Colors {
        val formBackground: Color get() = TextStyles.background.color
    }

    /** The default look of a themed component: for now, only its modifier. */
    object Default {
        fun modifier(): Modifier = Modifier
    }
}
