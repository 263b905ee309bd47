package fontstyle

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

/** Builds a font style from the type scale: `FontStyleBuilder().base().build()`. */
class FontStyleBuilder {
    private var style: TextStyle = TextStyle.Default

    fun base(): FontStyleBuilder = apply { style = style.merge(AppTypography.regular(14)) }

    fun build(): TextStyle = style
}
