/*
 * Sizes are reached two ways: an instance's small gives a regular 12 style, while the companion
 * hands out Current and Body, which give bare sp values.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class TextSizes {
    val small: TextStyle get() = AppTypography.regular(12)

    object Current {
        val descriptionSize: TextUnit get() = 12.sp
    }

    object Body {
        fun size(): TextUnit = 14.sp
    }

    companion object {
        val current: Current get() = Current
        fun body(): Body = Body
    }
}
