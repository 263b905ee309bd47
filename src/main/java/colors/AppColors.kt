/*
 * Exposes TextStyles colours in two forms. PaletteColors and Scheme unwrap them to Compose Color
 * through .color, while the companion mostly returns TextStyles and a few of its functions return
 * Color. Every member is a getter or a function, so values are read from TextStyles on each
 * access.
 */
package colors

import androidx.compose.ui.graphics.Color
import app.theme.TextStyles

/** The app's colours by role; `AppColors().palette` and `AppColors.palette` read the same palette. */
class AppColors {
    /**
     * The instance property returns the PaletteColors singleton, so every AppColors instance
     * shares it with the companion's palette.
     */
    val palette: PaletteColors get() = PaletteColors

    /** Colours read as plain Compose colours. */
    object PaletteColors {
        val textPrimary: Color get() = TextStyles.textPrimary().color
        val textSecondary: Color get() = TextStyles.secondaryText().color
        val textLink: Color get() = TextStyles.linkColor().color
        val textPrice: Color get() = TextStyles.primaryText().color
        val surface: Color get() = TextStyles.surface.color
        val toolbarBackground: Color get() = TextStyles.background.color
        val buttonBackground: Color get() = TextStyles.buttonBackground.color
        /**
         * A fixed literal rather than a theme colour; AppColor.surfaceSuccess uses the same one.
         */
        val addedBackground: Color get() = TextStyles.colorOf(0xFFE8F5E9).color
        val tooltipColor: Color get() = TextStyles.infoContent.color
        fun screenBackground(): Color = TextStyles.screenBackground().color
        fun borderColor(): Color = TextStyles.defaultBorder().color
    }

    /** A colour in its one regular shade. */
    class Shade(val regular: Color)

    object Scheme {
        val background: Color get() = TextStyles.background.color
    }

    companion object {
        val palette: PaletteColors get() = PaletteColors
        fun palette(): PaletteColors = PaletteColors
        val scheme: Scheme get() = Scheme
        /**
         * Each read builds a new Shade wrapping the current colour.
         */
        val brand: Shade get() = Shade(TextStyles.primary().color)
        val neutral: Shade get() = Shade(TextStyles.neutral().color)

        val primary: TextStyles get() = TextStyles.primary()
        val secondary: TextStyles get() = TextStyles.secondary()
        val primaryRed: TextStyles get() = TextStyles.ddColor
        val accentColor: TextStyles get() = TextStyles.accent
        val background: TextStyles get() = TextStyles.background
        val surface: TextStyles get() = TextStyles.surface
        val secondarySurface: TextStyles get() = TextStyles.neutralBackground()
        val border: TextStyles get() = TextStyles.defaultBorder()
        val divider: TextStyles get() = TextStyles.divider
        val icon: TextStyles get() = TextStyles.iconTint
        /**
         * These role aliases share sources: textPrimary, textColor and titleColor read
         * textPrimary(); textSecondary, labelColor and durationColor read secondaryText();
         * buttonText and buttonTextColor read buttonText(); secondarySurface and greyWhite read
         * neutralBackground().
         */
        val textPrimary: TextStyles get() = TextStyles.textPrimary()
        val textSecondary: TextStyles get() = TextStyles.secondaryText()
        val textColor: TextStyles get() = TextStyles.textPrimary()
        val textAccent: TextStyles get() = TextStyles.primary()
        val textOnPrimary: TextStyles get() = TextStyles.onPrimary()
        val textOnButton: TextStyles get() = TextStyles.buttonText()
        val titleColor: TextStyles get() = TextStyles.textPrimary()
        val labelColor: TextStyles get() = TextStyles.secondaryText()
        val actionColor: TextStyles get() = TextStyles.linkColor()
        val durationColor: TextStyles get() = TextStyles.secondaryText()
        val buttonBackground: TextStyles get() = TextStyles.buttonBackground
        val buttonText: TextStyles get() = TextStyles.buttonText()
        val buttonTextColor: TextStyles get() = TextStyles.buttonText()
        val badgeBackground: TextStyles get() = TextStyles.ddColor
        val quantityText: TextStyles get() = TextStyles.onPrimary()
        val deepBlueShade: TextStyles get() = TextStyles.color093
        val amendableBackground: TextStyles get() = TextStyles.color0E5
        val greyWhite: TextStyles get() = TextStyles.neutralBackground()

        /**
         * primary() and textColor() return the same values as their properties.
         */
        fun primary(): TextStyles = primary
        fun primaryText(): TextStyles = TextStyles.primaryText()
        /**
         * Unlike most companion functions, screenBackground, labelColor, getBorderColor and
         * getTextColor return Compose Color; labelColor() follows secondaryText() through the
         * labelColor property.
         */
        fun screenBackground(): Color = TextStyles.screenBackground().color
        fun labelColor(): Color = labelColor.color
        fun tagIconTint(): TextStyles = TextStyles.iconTint
        fun titleOnImage(): TextStyles = TextStyles.onPrimary()
        fun textColor(): TextStyles = textColor
        fun labelAccentColor(): TextStyles = TextStyles.sharePriceColor()
        fun labelContentColor(): TextStyles = TextStyles.onPrimary()
        /**
         * This reads the divider colour, while the border property reads defaultBorder().
         */
        fun getBorderColor(): Color = TextStyles.divider.color
        fun getTextColor(): Color = TextStyles.textPrimary().color
    }
}
