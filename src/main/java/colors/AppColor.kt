/*
 * Maps role names onto TextStyles colours through getters, so each read goes back to TextStyles
 * instead of keeping a value taken once. Many roles are aliases that share a single source.
 */
package colors

import app.theme.TextStyles

/** The app's colours by role, each a [TextStyles] colour. */
object AppColor {
    val primary: TextStyles get() = TextStyles.primary()
    val onPrimary: TextStyles get() = TextStyles.onPrimary()
    val accent: TextStyles get() = TextStyles.accent
    val textPrimary: TextStyles get() = TextStyles.textPrimary()
    /**
     * Several roles share a source: textSecondary and secondaryText; screen and screenBackground;
     * gray and neutral; badge and red; alert, warningText and warningIcon.
     */
    val textSecondary: TextStyles get() = TextStyles.secondaryText()
    val textDefault: TextStyles get() = TextStyles.textDefault
    val primaryText: TextStyles get() = TextStyles.primaryText()
    val secondaryText: TextStyles get() = TextStyles.secondaryText()
    val buttonText: TextStyles get() = TextStyles.buttonText()
    val buttonBackground: TextStyles get() = TextStyles.buttonBackground
    val badge: TextStyles get() = TextStyles.ddColor
    val badgeText: TextStyles get() = TextStyles.onPrimary()
    val discount: TextStyles get() = TextStyles.discountPrice()
    val sharePrice: TextStyles get() = TextStyles.sharePriceColor()
    val divider: TextStyles get() = TextStyles.divider
    val outline: TextStyles get() = TextStyles.defaultBorder()
    val surface: TextStyles get() = TextStyles.surface
    val screen: TextStyles get() = TextStyles.screenBackground()
    val screenBackground: TextStyles get() = TextStyles.screenBackground()
    val ripple: TextStyles get() = TextStyles.ripple()
    val error: TextStyles get() = TextStyles.error
    /**
     * errorBackground and errorContainer are the same fixed literal built with colorOf, not a
     * theme colour.
     */
    val errorBackground: TextStyles get() = TextStyles.colorOf(0xFFFDECEA)
    /**
     * This is the error colour passed through withAlpha(0.5f).
     */
    val errorBorder: TextStyles get() = TextStyles.error.withAlpha(0.5f)
    val errorContainer: TextStyles get() = TextStyles.colorOf(0xFFFDECEA)
    val alert: TextStyles get() = TextStyles.warningText()
    val alertBackground: TextStyles get() = TextStyles.warningBackground()
    val warningText: TextStyles get() = TextStyles.warningText()
    val warningBackground: TextStyles get() = TextStyles.warningBackground()
    val warningIcon: TextStyles get() = TextStyles.warningText()
    val positive: TextStyles get() = TextStyles.positive
    val highlight: TextStyles get() = TextStyles.accent
    val neutral: TextStyles get() = TextStyles.neutral()
    val disabledBackground: TextStyles get() = TextStyles.disabled()
    val gray: TextStyles get() = TextStyles.neutral()
    val red: TextStyles get() = TextStyles.ddColor

    /**
     * These functions return the same values as the primary and surface properties.
     */
    fun primary(): TextStyles = primary
    fun surface(): TextStyles = surface
    /**
     * A fixed literal, the same one that AppColors.PaletteColors.addedBackground uses.
     */
    fun surfaceSuccess(): TextStyles = TextStyles.colorOf(0xFFE8F5E9)
}
