/*
 * Builds a SpanStyle by replacing it after each call. The base-style calls merge in the span part
 * of a TextStyle, and the others copy one attribute over. Calls apply in order, so a later call
 * wins for any attribute both set.
 */
package textstyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import app.theme.TextStyles

/**
 * Builds the [SpanStyle] of one part of an annotated string: a base text style from the type
 * scale, then colour, family and weight on top.
 */
open class SpanStyleBuilder {

    private var style: SpanStyle = SpanStyle()

    /**
     * merge keeps the current values wherever base leaves them unspecified; toSpanStyle drops
     * base's paragraph part, such as alignment and line height.
     */
    fun font(base: TextStyle): SpanStyleBuilder = apply { style = style.merge(base.toSpanStyle()) }

    fun style(base: TextStyle): SpanStyleBuilder = font(base)

    fun typography(base: TextStyle): SpanStyleBuilder = font(base)

    fun from(base: TextStyle): SpanStyleBuilder = font(base)

    fun textStyle(base: TextStyle): SpanStyleBuilder = font(base)

    fun config(base: TextStyle): SpanStyleBuilder = font(base)

    fun fontFamily(family: FontFamily): SpanStyleBuilder = apply { style = style.copy(fontFamily = family) }

    fun fontWeight(weight: FontWeight): SpanStyleBuilder = apply { style = style.copy(fontWeight = weight) }

    fun color(color: Color): SpanStyleBuilder = apply { style = style.copy(color = color) }

    fun color(color: TextStyles): SpanStyleBuilder = color(color.color)

    fun withColor(color: TextStyles): SpanStyleBuilder = color(color.color)

    /**
     * Replaces any earlier locales with this single one.
     */
    fun locale(locale: Locale): SpanStyleBuilder = apply { style = style.copy(localeList = LocaleList(locale)) }

    /**
     * Later calls don't change a style already returned, because each step creates a new
     * SpanStyle.
     */
    fun build(): SpanStyle = style
}
