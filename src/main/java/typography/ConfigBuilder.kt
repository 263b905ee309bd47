/*
 * Gathers the app's text styles by role behind one stateless object. Each accessor on
 * ConfigBuilder returns the same Config singleton, whatever its name, so build(), fonts(),
 * typography() and the rest are interchangeable and need no call order. Config computes every
 * style afresh from AppTypography's regular, medium or bold at a given size, and many names alias
 * one style.
 */
package typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.theme.TextStyles
import fonts.appFontFamily
import textstyle.TextStyleBuilder

/**
 * The text configuration of the design system: the app's text styles by role, read as
 * `ConfigBuilder().build().titleFont()`, `ConfigBuilder().fonts().body()` and so on.
 */
class ConfigBuilder {

    /**
     * Nothing is built here; the call only returns the shared Config object.
     */
    fun build(): Config = Config

    fun config(): Config = Config

    fun fonts(): Config = Config

    fun defaults(): Config = Config

    fun loyalty(): Config = Config

    fun typography(): Config = Config

    val typography: Config get() = Config

    fun colors(): Colors = Colors

    /** A text-style builder that starts from [style]. */
    fun typography(style: TextStyle): TextStyleBuilder = TextStyleBuilder().typography(style)

    fun AppTypography(): Config = Config

    /**
     * Every val below is a getter, so each read calls AppTypography again instead of returning a
     * stored value.
     */
    object Config {
        val body: TextStyle get() = AppTypography.regular(14)
        val button: TextStyle get() = AppTypography.bold(14)
        val heading: TextStyle get() = AppTypography.bold(18)
        val bodyFont: TextStyle get() = AppTypography.regular(14)
        val titleFont: TextStyle get() = AppTypography.bold(16)
        val inputStyle: TextStyle get() = AppTypography.regular(14)
        val labelStyle: TextStyle get() = AppTypography.regular(12)
        /**
         * TextStyles here is the imported app.theme one, which shadows this package's own
         * TextStyles object; only its error colour is laid over regular 12.
         */
        val errorStyle: TextStyle get() = AppTypography.regular(12).copy(color = TextStyles.error.color)
        val errorMessageStyle: TextStyle get() = AppTypography.regular(14)
        /**
         * Letter spacing is a tenth of regular 16's font size, and a TextUnit times a Float keeps
         * its unit, so a 16 sp size would give 1.6 sp.
         */
        val cardNumberStyle: TextStyle get() = AppTypography.medium(16).copy(letterSpacing = AppTypography.regular(16).fontSize * 0.1f)

        /**
         * Functions that return a property stay tied to it. Those that call AppTypography directly
         * do not, so headerStyle() matches heading now but would not follow an edit to heading.
         */
        fun body(): TextStyle = body
        fun bodyFont(): TextStyle = bodyFont
        fun title(): TextStyle = titleFont
        fun titleFont(): TextStyle = titleFont
        fun subtitle(): TextStyle = AppTypography.medium(14)
        fun heading(): TextStyle = heading
        fun headline(): TextStyle = AppTypography.bold(20)
        fun caption(): TextStyle = AppTypography.regular(12)
        fun label(): TextStyle = AppTypography.medium(12)
        fun value(): TextStyle = AppTypography.bold(14)
        fun link(): TextStyle = AppTypography.medium(14)
        fun regular(): TextStyle = AppTypography.regular(14)
        fun medium(): TextStyle = AppTypography.medium(14)
        fun bold(): TextStyle = AppTypography.bold(14)
        fun font(): TextStyle = AppTypography.bold(14)
        fun buttonFont(): TextStyle = button
        /**
         * style(), textStyle(), baseConfig(), defaultTextStyle(), toConfig(),
         * appTypographyConfig() and build() all resolve to body, which is regular 14.
         */
        fun style(): TextStyle = body
        fun textStyle(): TextStyle = body
        fun textConfig(): TextStyle = AppTypography.regular(12)
        fun baseConfig(): TextStyle = body
        fun defaultTextStyle(): TextStyle = body
        fun toConfig(): TextStyle = body
        fun headerStyle(): TextStyle = AppTypography.bold(18)
        fun titleTextStyle(): TextStyle = AppTypography.bold(16)
        fun primaryValue(): TextStyle = AppTypography.bold(14)
        fun secondaryValue(): TextStyle = AppTypography.medium(14)
        fun currency(): TextStyle = AppTypography.medium(12)
        fun description(): TextStyle = AppTypography.regular(12)
        fun price(): TextStyle = AppTypography.bold(24)
        fun tabLabel(): TextStyle = AppTypography.medium(14)
        fun scrollableTabLabel(): TextStyle = AppTypography.medium(12)
        fun appTypographyConfig(): TextStyle = body
        fun CallToActionLabel(): TextStyle = AppTypography.bold(12)
        fun classicTitle(): TextStyle = AppTypography.bold(16)
        fun copyOnLight(): TextStyle = AppTypography.regular(12)
        fun large1(): TextStyle = AppTypography.bold(20)
        fun fontFamily(): FontFamily = appFontFamily
        fun textColor(): Color = TextStyles.textPrimary().color
        fun build(): TextStyle = body
    }

    /**
     * Its functions return app.theme TextStyles values, not TextStyle, and fetch them anew on each
     * call.
     */
    object Colors {
        fun buttonLabel(): TextStyles = TextStyles.buttonText()
        fun textAccent(): TextStyles = TextStyles.primary()
        fun textPrimary(): TextStyles = TextStyles.textPrimary()
    }
}
