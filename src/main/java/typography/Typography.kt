/*
 * styles always returns the one Styles object, and both of its styles are recomputed from
 * AppTypography on each read.
 */
package typography

import androidx.compose.ui.text.TextStyle

class Typography {
    val styles: Styles get() = Styles

    object Styles {
        val title: TextStyle get() = AppTypography.bold(16)
        val body: TextStyle get() = AppTypography.regular(14)
    }
}
