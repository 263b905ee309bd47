/*
 * Holds three fixed styles behind a getter that always returns the TypoGraphy singleton; each
 * style is recomputed from AppTypography on every read.
 */
package typography

import androidx.compose.ui.text.TextStyle

class DesignTheme {
    val typoGraphy: TypoGraphy get() = TypoGraphy

    object TypoGraphy {
        val bigParagraphBold: TextStyle get() = AppTypography.bold(16)
        val bodyBold: TextStyle get() = AppTypography.bold(14)
        val bodyParagraphBook: TextStyle get() = AppTypography.regular(14)
    }
}
