/*
 * A regular 14 style with its line height fixed at 20 sp.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

object TextMetrics {
    val body: TextStyle get() = AppTypography.regular(14).copy(lineHeight = 20.sp)
}
