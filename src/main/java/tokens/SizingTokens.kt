package tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The sizes of the result pages: the page's spacing steps and the size of its header icon. */
object SizingTokens {
    val spacing: Dp = 16.dp
    val largeSpacing: Dp = 32.dp
    val iconWidth: Dp = 120.dp
    val iconHeight: Dp = 120.dp
}
