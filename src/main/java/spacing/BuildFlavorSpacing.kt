package spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacings of the loyalty error states. */
object BuildFlavorSpacing {
    val bottomSpacing: Dp = 24.dp
    val iconTextSpacing: Dp = 8.dp
    val standardSpacing: Dp = 16.dp
}
