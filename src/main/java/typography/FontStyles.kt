package typography

import androidx.compose.ui.text.TextStyle

/** The text styles of the current theme by role. */
class FontStyles {
    fun current(): Current = Current

    object Current {
        fun body(): TextStyle = AppTypography.regular(14)
        fun caption(): TextStyle = AppTypography.regular(12)
        fun label(): TextStyle = AppTypography.medium(12)
        fun title(): TextStyle = AppTypography.bold(16)
        fun emphasis(): TextStyle = AppTypography.bold(14)
    }
}
