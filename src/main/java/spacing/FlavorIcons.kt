package spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The gap between an icon and its text. */
object FlavorIcons {
    val iconSpacing: Dp = 8.dp
}
