/*
 * Each accessor returns a stateless singleton whose styles are recomputed from AppTypography on
 * each call. Title.heading2() and Fonts.titleFont are both bold 16 but are separate calls, so
 * editing one leaves the other unchanged.
 */
package typography

import androidx.compose.ui.text.TextStyle

class TypeScale {
    val fonts: Fonts get() = Fonts

    fun body(): Body = Body

    fun title(): Title = Title

    object Fonts {
        val titleFont: TextStyle get() = AppTypography.bold(16)
        val labelFont: TextStyle get() = AppTypography.regular(14)
        val secondaryLabelFont: TextStyle get() = AppTypography.regular(12)
        val valueFont: TextStyle get() = AppTypography.medium(14)
    }

    object Body {
        fun regular(): TextStyle = AppTypography.regular(14)
    }

    object Title {
        fun heading1(): TextStyle = AppTypography.bold(20)
        fun heading2(): TextStyle = AppTypography.bold(16)
    }
}
