package textstyle

import androidx.compose.ui.text.TextStyle
import fonts.appFontFamily
import fonts.arabicFontFamily
import typography.FontStyles

/** The app's fonts: by script ([arabic], [latin]) and the current theme's styles by role. */
class Fonts {
    fun current(): FontStyles.Current = FontStyles.Current

    companion object {
        val arabic: TextStyle get() = TextStyle(fontFamily = arabicFontFamily)
        val latin: TextStyle get() = TextStyle(fontFamily = appFontFamily)
    }
}
