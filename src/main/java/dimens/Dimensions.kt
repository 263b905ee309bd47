/*
 * Three standalone sizes; sectionSpacing() is read by call and returns 16 dp, twice spacing.
 */
package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimensions {
    val cornerRadius: Dp = 8.dp
    val spacing: Dp = 8.dp

    fun sectionSpacing(): Dp = 16.dp
}
