package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacing steps of the design system. */
object spacing {
    val extraSmall: Dp = 4.dp
    val large: Dp = 24.dp
}
