package styling

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.LocaleList

/**
 * A text style for one locale: `LocaleBuilder().base(style).variant(locales).build()` is the base style
 * shaped for the given locales (Arabic glyphs and line breaking follow it).
 */
class LocaleBuilder {
    private var base: TextStyle = TextStyle.Default
    private var locales: LocaleList? = null

    fun base(style: TextStyle): LocaleBuilder = apply { base = style }

    fun variant(localeList: LocaleList): LocaleBuilder = apply { locales = localeList }

    fun build(): TextStyle = locales?.let { base.copy(localeList = it) } ?: base
}
