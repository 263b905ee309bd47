/*
 * Groups theme accessors. Typography builds fixed text styles through AppTypography, and Colors
 * reads each colour off a TextStyles value. Every member is a getter, so each read builds or
 * fetches its value anew.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.TextStyles
import typography.AppTypography

/** The app theme: its colours ([colors]) and text styles ([typography], [build]). */
class AppTheme {
    val typography: Typography get() = Typography

    /**
     * build() and the typography property return the same Typography object.
     */
    fun build(): Typography = Typography

    object Typography {
        val labelBold: TextStyle get() = AppTypography.bold(12)
        val smallDetails: TextStyle get() = AppTypography.regular(10)
        fun labelStyle(): TextStyle = AppTypography.medium(14)
    }

    object Colors {
        val screenBackground: Color get() = TextStyles.screenBackground().color
        val titleColor: Color get() = TextStyles.textPrimary().color
        val fbcText: Color get() = TextStyles.primary().color
        val instoreButton: Color get() = TextStyles.primary().color
    }

    companion object {
        val colors: Colors get() = Colors
    }
}
