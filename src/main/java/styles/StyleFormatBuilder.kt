package styles

import androidx.compose.ui.text.TextStyle
import textstyle.SpanStyleBuilder
import textstyle.TextStyleBuilder

/**
 * Builds the span style of a part of an annotated string ([SpanStyleBuilder]); [defaultStyle]
 * instead starts a whole text style from a base style of the type scale.
 */
class StyleFormatBuilder : SpanStyleBuilder() {
    fun defaultStyle(base: TextStyle): TextStyleBuilder = TextStyleBuilder().font(base)
}
