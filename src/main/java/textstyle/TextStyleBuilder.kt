package textstyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.theme.TextStyles
import text.AppTextStyle
import typography.AppTypography
import fonts.arabicFontFamily
import language.LangIdProvider

/**
 * Builds a Compose [TextStyle] step by step: a base style from the type scale (under any of the
 * names the screens use: font, style, base, from, typography, ...), then colour, alignment,
 * weight, size and decoration on top. Each step returns the builder; [build] gives the style.
 */
open class TextStyleBuilder {

    private var style: TextStyle = TextStyle.Default

    /** Merges [base] into the style built so far; later steps override what it sets. */
    fun font(base: TextStyle): TextStyleBuilder = apply { style = style.merge(base) }

    fun font(base: AppTypography.EditableStyle): TextStyleBuilder = font(base.toTextStyle())

    fun font(family: FontFamily): TextStyleBuilder = apply { style = style.copy(fontFamily = family) }

    fun style(base: TextStyle): TextStyleBuilder = font(base)

    fun base(base: TextStyle): TextStyleBuilder = font(base)

    fun from(base: TextStyle): TextStyleBuilder = font(base)

    fun typography(base: TextStyle): TextStyleBuilder = font(base)

    fun textStyle(base: TextStyle): TextStyleBuilder = font(base)

    fun fontStyle(base: TextStyle): TextStyleBuilder = font(base)

    fun setFont(base: TextStyle): TextStyleBuilder = font(base)

    fun withFont(base: TextStyle): TextStyleBuilder = font(base)

    fun withAppearance(appearance: TextStyle): TextStyleBuilder = font(appearance)

    fun config(base: TextStyle): TextStyleBuilder = font(base)

    fun withConfig(base: TextStyle): TextStyleBuilder = font(base)

    fun fontConfig(base: TextStyle): TextStyleBuilder = font(base)

    fun fontFamily(family: FontFamily): TextStyleBuilder = font(family)

    fun color(color: Color): TextStyleBuilder = apply { style = style.copy(color = color) }

    fun color(color: TextStyles): TextStyleBuilder = color(color.color)

    fun textColor(color: Color): TextStyleBuilder = color(color)

    fun setColor(color: TextStyles): TextStyleBuilder = color(color.color)

    fun withColor(color: TextStyles): TextStyleBuilder = color(color.color)

    fun background(color: Color): TextStyleBuilder = apply { style = style.copy(background = color) }

    fun align(align: TextAlign): TextStyleBuilder = apply { style = style.copy(textAlign = align) }

    fun textAlign(align: TextAlign): TextStyleBuilder = align(align)

    fun weight(weight: FontWeight): TextStyleBuilder = apply { style = style.copy(fontWeight = weight) }

    fun fontWeight(weight: FontWeight): TextStyleBuilder = weight(weight)

    fun fontSize(size: TextUnit): TextStyleBuilder = apply { style = style.copy(fontSize = size) }

    fun decoration(decoration: TextDecoration): TextStyleBuilder =
        apply { style = style.copy(textDecoration = decoration) }

    fun build(): TextStyle = style

    /** The style built so far merged over [base], as a style whose colour can still change. */
    fun build(base: TextStyle): AppTextStyle = AppTextStyle(base.merge(style))

    fun create(): TextStyle = build()

    /** Starts from the title style of a stacked block. */
    fun withStack(stack: tokens.TextStack): TextStyleBuilder = font(stack.title)

    fun withStyle(base: TextStyle): TextStyleBuilder = font(base)

    /** Sets the script's font for the language [langId] (a [LangIdProvider] id): Arabic text for the second language. */
    fun langId(langId: Int): TextStyleBuilder =
        if (langId == LangIdProvider.secondLanguageId) font(arabicFontFamily) else this
}
