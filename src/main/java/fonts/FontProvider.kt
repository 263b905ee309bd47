package fonts

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

/** The fonts of the design system by role, each a text style in the app font. */
class FontProvider {
    fun fonts(): Fonts = Fonts

    object Fonts {
        fun bodyFont(): TextStyle = AppTypography().styles.body
        fun titleFont(): TextStyle = AppTypography().styles.title
        fun headerFont(): TextStyle = AppTypography().styles.heading
        fun headingFont(): TextStyle = AppTypography().styles.heading
    }
}
