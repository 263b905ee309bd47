/*
 * Three fixed steps of 4, 12 and 16 dp; no value is computed from the screen.
 */
package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Scaled spacing steps. */
object sdp {
    val xSmall: Dp = 4.dp
    val md: Dp = 12.dp
    val mdPlus: Dp = 16.dp
}
