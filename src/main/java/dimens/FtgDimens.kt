/*
 * Fixed dp sizes; handleWidth by handleHeight gives 40 by 4 dp, and cornerRadius here is 16 dp,
 * not the 8 dp of Dimens.cornerRadius.
 */
package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the food-to-go screens. */
object FtgDimens {
    val compactSpacing: Dp = 8.dp
    val contentBottomPadding: Dp = 16.dp
    val contentTopPadding: Dp = 16.dp
    val cornerRadius: Dp = 16.dp
    val handleHeight: Dp = 4.dp
    val handleWidth: Dp = 40.dp
    val headerSpacing: Dp = 8.dp
    val inputBottomSpacing: Dp = 8.dp
    val inputHeight: Dp = 56.dp
}
