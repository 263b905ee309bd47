package buttons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radii by name: `ShapeType.Rounded.Medium`. */
object ShapeType {
    object Rounded {
        val Small: Dp = 4.dp
        val Medium: Dp = 8.dp
        val Large: Dp = 24.dp
    }
}
