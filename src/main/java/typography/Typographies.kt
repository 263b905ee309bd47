/*
 * Sizes gives bare TextUnit values, not styles, so callers supply the font and weight themselves.
 */
package typography

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class Typographies {
    fun sizes(): Sizes = Sizes

    object Sizes {
        val subtitle1: TextUnit get() = 16.sp
        val body2: TextUnit get() = 14.sp
    }
}
