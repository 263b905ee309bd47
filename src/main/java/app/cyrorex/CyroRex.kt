package app.cyrorex

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the input fields. */
object CyroRex {
    val spacing: Dp = 8.dp
}
