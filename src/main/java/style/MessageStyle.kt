package style

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

/** Text styles of chat messages. */
object MessageStyle {
    val warning: TextStyle get() = AppTypography.medium(14)
}
