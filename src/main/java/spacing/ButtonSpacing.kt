package spacing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** The inner padding of buttons by size. */
object ButtonSpacing {
    object Regular {
        fun contentPadding(): PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    }
}
