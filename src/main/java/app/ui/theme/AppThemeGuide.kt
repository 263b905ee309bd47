package app.ui.theme

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

object AppThemeGuide {
    /** The style of descriptive body text. */
    fun fontDescription(): TextStyle = AppTypography.regular(12)
}
