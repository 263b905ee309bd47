package cyrorex

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the cart banner lists. */
object CyroRexDimens {
    fun spacing(): Dp = 16.dp
}
