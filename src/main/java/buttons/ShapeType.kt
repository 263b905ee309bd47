package buttons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radii by name: `ShapeType.Rounded.Medium`. */
object ShapeType {
    object Rounded {
        val Medium: Dp = 8.dp
    }
}
