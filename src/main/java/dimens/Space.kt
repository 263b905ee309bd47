package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacing steps XS to XL. */
object Space {
    val XS: Dp = 4.dp
    val S: Dp = 8.dp
    val M: Dp = 16.dp
    val XL: Dp = 32.dp
}
