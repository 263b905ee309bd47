package cyrorex

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the substitution sheet's buttons. */
object FlavorConfig {
    fun paddingVertical(): Dp = 12.dp
}
