package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radii by component. */
object CornerRadius {
    val small: Dp = 4.dp
    val button: Dp = 8.dp
}
