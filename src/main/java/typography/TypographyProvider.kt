/*
 * Offers three stateless singletons: Standard through standard, Styles through both the styles
 * property and styles(), and Texts through typography(). Each getter or function calls
 * AppTypography anew. Several names share a style, such as bodySmall and caption, or
 * mainTextStyle() and plainTextStyle(), yet they stay separate calls.
 */
package typography

import androidx.compose.ui.text.TextStyle

class TypographyProvider {
    val standard: Standard get() = Standard

    val styles: Styles get() = Styles

    fun styles(): Styles = Styles

    fun typography(): Texts = Texts

    object Standard {
        val heading: TextStyle get() = AppTypography.bold(18)
        val body: TextStyle get() = AppTypography.regular(14)
        val label: TextStyle get() = AppTypography.medium(12)
    }

    object Styles {
        val bodyMedium: TextStyle get() = AppTypography.medium(14)
        val bodySmall: TextStyle get() = AppTypography.regular(12)
        /**
         * Size 10 is the smallest passed to AppTypography anywhere in these files.
         */
        val captionSmall: TextStyle get() = AppTypography.regular(10)
        val linkSmall: TextStyle get() = AppTypography.medium(12)
        val caption: TextStyle get() = AppTypography.regular(12)
        val linkBold: TextStyle get() = AppTypography.bold(14)
        val titleBold: TextStyle get() = AppTypography.bold(16)
    }

    object Texts {
        fun mainTextStyle(): TextStyle = AppTypography.regular(14)
        fun plainTextStyle(): TextStyle = AppTypography.regular(14)
        fun linkTextStyle(): TextStyle = AppTypography.medium(14)
    }
}
