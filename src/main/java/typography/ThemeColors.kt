package typography

import androidx.compose.ui.text.font.FontFamily
import fonts.appFontFamily

/** The font family of the current theme. */
object ThemeColors {
    val current: FontFamily get() = appFontFamily
}
