/*
 * Body.medium() gives a bare 14 sp size, while the companion's medium gives a whole regular style
 * at 14.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Font sizes of the type scale. */
class FontSizes {
    fun body(): Body = Body

    object Body {
        fun medium(): TextUnit = 14.sp
    }

    companion object {
        val medium: TextStyle get() = AppTypography.regular(14)
    }
}
