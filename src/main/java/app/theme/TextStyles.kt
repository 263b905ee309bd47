/*
 * A colour wrapper whose many getters and aliases all return the one wrapped Compose colour.
 * Nested objects group text styles and colours by role. Instances never change; the alpha helpers
 * return new ones. Colors and Current hold no state and read the companion at each call. The
 * companion's five vars are the only mutable shared state: members written with get() or as
 * functions follow a reassignment of them, while plain vals keep the palette entry they got at
 * class initialisation.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fonts.appFontFamily

/**
 * One colour of the design system (a "MafColor"): a Compose [Color] with the conversions and alpha
 * helpers the screens use. The companion holds the app's named colours; FlavorColorApplier replaces
 * the five flavour colours (ddColor, color093, color0E5, accentColor, splashColor) at run time.
 */
class TextStyles(val color: Color = Color.Unspecified) {

    /**
     * base, value, regular and colorApp, like the functions below them, return the wrapped color
     * unchanged; only the name differs.
     */
    val base: Color get() = color

    val value: Color get() = color

    val regular: Color get() = color

    val colorApp: Color get() = color

    fun color(): Color = color

    fun toColor(): Color = color

    fun toComposeColor(): Color = color

    fun textColor(): Color = color

    /**
     * Returns a new instance and leaves this one as it is; the RGB stays and only alpha is set.
     * For example, withAlpha(0.5f) on 0xFF0E5AA7 keeps 0E5AA7 at half opacity.
     */
    fun withAlpha(alpha: Float): TextStyles = TextStyles(color.copy(alpha = alpha))

    /**
     * copy and alpha are further names for withAlpha. copy here is a member of this class, not a
     * data-class copy.
     */
    fun copy(alpha: Float): TextStyles = withAlpha(alpha)

    fun alpha(alpha: Float): TextStyles = withAlpha(alpha)

    /** The colour as an icon tint. */
    fun tint(): Color = color

    /** This colour as a disabled component shows it: at the scheme's disabled alpha over its surface. */
    fun disabled(scheme: ColorScheme): TextStyles = TextStyles(color.copy(alpha = 0.38f).compositeOver(scheme.surface))

    /** The text styles of the current theme, for callers that reach them through an instance. */
    val textStyles: Typography get() = Typography

    /**
     * current() and the textStyles property both return the single Typography object; body()
     * returns BodyStyles.
     */
    fun current(): Typography = Typography

    fun body(): BodyStyles = BodyStyles

    /**
     * Equality looks at the colour alone, so instances built from the same ARGB are equal and hash
     * alike. For example, colorOf(0xFF0E5AA7) equals primary() while color0E5 is unchanged.
     */
    override fun equals(other: Any?): Boolean = other is TextStyles && other.color == color

    override fun hashCode(): Int = color.hashCode()

    override fun toString(): String = "TextStyles($color)"

    /**
     * Every style derives from base, 14sp normal in the app font. headlineMedium is 20sp medium,
     * headlineSmallBold and heading() 18sp bold, bodyLarge 16sp, toolbarTitle() and titleStyle
     * 16sp bold.
     */
    object Typography {
        private val base = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val headlineMedium: TextStyle = base.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium)
        val headlineSmallBold: TextStyle = base.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
        val bodyLarge: TextStyle = base.copy(fontSize = 16.sp)
        /**
         * heading() and toolbarTitle() build a new TextStyle on each call, while the vals are
         * built once; the values are equal.
         */
        fun heading(): TextStyle = base.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
        fun body(): TextStyle = base
        fun toolbarTitle(): TextStyle = base.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
        val titleStyle: TextStyle = base.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    object BodyStyles {
        /**
         * Builds the same 14sp normal style as Typography.body(), but as a new object on each
         * call.
         */
        fun base(): TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    }

    /** Named colour groups that screens read as `TextStyles.colors`, `TextStyles.current` and so on. */
    object Colors {
        /**
         * Every member reads the companion when called. Colours resting on color0E5, such as
         * primary and statusBarColor, follow a flavour change made after this object was first
         * used.
         */
        val primary: Color get() = Companion.primary().color
        val cardBackground: Color get() = Companion.surface.color
        val iconTint: Color get() = Companion.iconTint.color
        val screenBackground: Color get() = Companion.screenBackground().color
        val statusBarColor: Color get() = Companion.primary().color
        val sheetBackground: Color get() = Companion.background.color
        fun background(): Color = Companion.background.color
        fun backgroundColor(): Color = Companion.background.color
        fun screenBackground(): Color = Companion.screenBackground().color
        fun sheetBackground(): Color = Companion.background.color
        fun systemBarColor(): Color = Companion.primary().color
        fun adBadgeText(): Color = Companion.textDefault.color
        fun surface(): TextStyles = Companion.surface
        fun price(): TextStyles = Companion.primaryText()
        fun loyaltyPrice(): TextStyles = Companion.myClubPrimary()
        fun campaignBackground(): TextStyles = Companion.infoBackground
        fun campaignText(): TextStyles = Companion.primary()
        fun deleteBackground(): TextStyles = Companion.error
        fun outOfStockSurface(): TextStyles = Companion.neutralBackground()
        fun outOfStockBorder(): TextStyles = Companion.divider
        fun selectorColor(): TextStyles = Companion.primary()
        /**
         * Bold 14sp in the app font, coloured with onPrimary(), which is white.
         */
        fun buttonStyle(): TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Companion.onPrimary().color)
        fun sharePriceStyle(): TextStyles = Companion.sharePriceColor()
        fun regularPriceStyle(): TextStyles = Companion.primaryText()
        fun discountedPriceStyle(): TextStyles = Companion.discountPrice()
    }

    /** The colours of the current theme by role, each a [TextStyles]. */
    object Current {
        /**
         * Current keeps no colours of its own; title() is the ink text colour and colors() returns
         * the Colors object.
         */
        fun background(): TextStyles = Companion.background
        fun title(): TextStyles = Companion.textPrimary()
        fun colors(): Colors = Colors
    }

    /**
     * Each palette entry is one shared instance, so many names below hold the same object.
     * Default, background, surface, onPrimary and buttonContent all hold white.
     */
    companion object {
        private val white = TextStyles(Color(0xFFFFFFFF))
        private val blue = TextStyles(Color(0xFF0E5AA7))
        private val navy = TextStyles(Color(0xFF093A6C))
        private val red = TextStyles(Color(0xFFDD2326))
        private val green = TextStyles(Color(0xFF2E7D32))
        private val purple = TextStyles(Color(0xFF350267))
        private val ink = TextStyles(Color(0xFF1F1F1F))
        private val grey = TextStyles(Color(0xFF5F6368))
        private val lightGrey = TextStyles(Color(0xFF9E9E9E))
        private val line = TextStyles(Color(0xFFE0E0E0))
        private val mist = TextStyles(Color(0xFFF5F5F5))

        // The five flavour colours; FlavorColorApplier sets them for the running flavour.
        var ddColor: TextStyles = red
        /**
         * accentColor and splashColor start as blue, like color0E5, but they are separate
         * variables; setting color0E5 changes neither.
         */
        var color093: TextStyles = navy
        var color0E5: TextStyles = blue
        var accentColor: TextStyles = blue
        var splashColor: TextStyles = blue

        /**
         * Plain vals take a palette entry once and never follow the flavour vars. XS_Medium_Blue
         * stays 0xFF0E5AA7 even after color0E5 is reassigned.
         */
        val Default: TextStyles = white
        val Landing: TextStyles = mist
        val XS_Medium_Blue: TextStyles = blue
        val XS_Regular_Caption: TextStyles = ink
        val XS_Regular_Neutral: TextStyles = grey
        /**
         * Reads accentColor at each access, not color0E5.
         */
        val accent: TextStyles get() = accentColor
        val background: TextStyles = white
        val surface: TextStyles = white
        val divider: TextStyles = line
        val error: TextStyles = TextStyles(Color(0xFFC62828))
        val errorColor: TextStyles get() = error
        val textDefault: TextStyles = ink
        val textColor: TextStyles = ink
        val iconTint: TextStyles = grey
        /**
         * systemBars, buttonBackground, tabFillColor, tabSelectedColor, primary and activateLabel
         * all resolve to color0E5 at each read.
         */
        val systemBars: TextStyles get() = color0E5
        val buttonBackground: TextStyles get() = color0E5
        val buttonContent: TextStyles = white
        val infoBackground: TextStyles = TextStyles(Color(0xFFE3F2FD))
        val infoContent: TextStyles = navy
        val positive: TextStyles = green
        val negative: TextStyles get() = error
        val defaultValue: TextStyles = ink
        val earnedValue: TextStyles = green
        val redeemedValue: TextStyles get() = error
        val tabFillColor: TextStyles get() = color0E5
        val tabSelectedColor: TextStyles get() = color0E5
        val tabUnselectedColor: TextStyles = grey
        val onPrimary: TextStyles = white
        val primary: TextStyles get() = color0E5
        val secondary: TextStyles get() = color093
        val neutral: TextStyles = grey
        val textPrimary: TextStyles = ink
        val buttonLabel: TextStyles = white
        val blackColor: TextStyles = TextStyles(Color(0xFF000000))
        val cardBackground: TextStyles = white
        val activateLabel: TextStyles get() = color0E5
        val bannerContent: TextStyles = white
        val footerText: TextStyles = grey
        /**
         * White at alpha 0x66, which is 102 of 255, about 40% opacity.
         */
        val progressTrack: TextStyles = TextStyles(Color(0x66FFFFFF))

        /**
         * Five names for the one Colors object; none of them creates anything.
         */
        val colors: Colors get() = Colors
        val current: Current get() = Current
        val instance: Colors get() = Colors
        val shared: Colors get() = Colors
        val palette: Colors get() = Colors

        val body: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 14.sp)
        val amount: TextStyle = TextStyle(fontFamily = appFontFamily, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        val typography: Typography get() = Typography

        /**
         * The Long holds 0xAARRGGBB. A Kotlin hex literal above 0x7FFFFFFF, such as 0xFF0E5AA7, is
         * a Long, so it picks this overload rather than the Int one.
         */
        fun colorOf(argb: Long): TextStyles = TextStyles(Color(argb))
        fun fromArgb(argb: Long): TextStyles = colorOf(argb)
        /**
         * The Int reads the same ARGB layout; an Int with its top bit set is negative yet still
         * has a high alpha.
         */
        fun fromArgb(argb: Int): TextStyles = TextStyles(Color(argb))

        fun colors(): Colors = Colors
        fun palette(): Colors = Colors
        fun backgroundColors(): Colors = Colors
        fun defaultColors(): Colors = Colors

        /**
         * Functions that read color0E5, color093, accentColor or ddColor return the current
         * flavour instance. The others return a fixed palette entry or a newly built instance.
         */
        fun primary(): TextStyles = color0E5
        fun secondary(): TextStyles = color093
        fun onPrimary(): TextStyles = white
        fun onSecondary(): TextStyles = white
        fun onBackground(): TextStyles = ink
        fun background(): TextStyles = white
        fun disabled(): TextStyles = lightGrey
        fun error(): TextStyles = error
        fun neutral(): TextStyles = grey
        fun neutralBackground(): TextStyles = mist
        fun divider(): TextStyles = line
        fun dividerColor(): TextStyles = line
        /**
         * A new instance on each call: color0E5 at 12% alpha, so it tracks the flavour.
         */
        fun ripple(): TextStyles = color0E5.withAlpha(0.12f)
        fun textPrimary(): TextStyles = ink
        fun textColor(): TextStyles = ink
        fun primaryText(): TextStyles = ink
        fun secondaryText(): TextStyles = grey
        fun descriptionTextColor(): TextStyles = grey
        fun linkText(): TextStyles = color0E5
        fun linkColor(): TextStyles = color0E5
        fun buttonText(): TextStyles = white
        fun buttonTextColor(): TextStyles = white
        fun buttonContentColor(): TextStyles = white
        fun defaultButtonText(): TextStyles = white
        fun outlineButtonText(): TextStyles = color0E5
        /**
         * Builds a new 0xFFF7F8F9 instance on each call; it still equals earlier ones, since
         * equality is by colour.
         */
        fun screenBackground(): TextStyles = TextStyles(Color(0xFFF7F8F9))
        fun loginBackground(): TextStyles = white
        fun defaultBackground(): TextStyles = white
        fun defaultBackgroundColor(): TextStyles = white
        fun defaultBorder(): TextStyles = line
        fun defaultColor(): TextStyles = color0E5
        fun defaultPrimary(): TextStyles = color0E5
        fun defaultError(): TextStyles = error
        fun defaultTextPrimary(): TextStyles = ink
        fun defaultTitleColor(): TextStyles = ink
        fun accentColor(): TextStyles = accentColor
        fun currencyColor(): TextStyles = ink
        fun warningText(): TextStyles = TextStyles(Color(0xFF8A5300))
        fun warningBackground(): TextStyles = TextStyles(Color(0xFFFFF4E0))
        fun sellerNoteBackground(): TextStyles = mist
        fun sharePriceColor(): TextStyles = purple
        fun sharePriceUser(): TextStyles = purple
        fun defaultPrice(): TextStyles = ink
        /**
         * discountPrice and wishListActive both read ddColor, so a flavour's ddColor recolours
         * both.
         */
        fun discountPrice(): TextStyles = ddColor
        fun discountUnit(): TextStyles = grey
        fun wishlistText(): TextStyles = color0E5
        fun wishListActive(): TextStyles = ddColor
        fun wishListInactive(): TextStyles = lightGrey
        fun myClubPrimary(): TextStyles = purple
        fun shareCardPrimary(): TextStyles = color093

        /**
         * The text-style helpers below copy body and change only weight or size. highlighted and
         * buttonLabel are bold, fontStyleMedium medium and fontStyleUltraLight extra-light;
         * primaryButton is 16sp bold and secondaryButton 16sp medium.
         */
        fun defaultFontFamily(): FontFamily = appFontFamily
        /**
         * body(), defaultStyle() and regular() return the very same body instance.
         */
        fun body(): TextStyle = body
        fun defaultStyle(): TextStyle = body
        fun regular(): TextStyle = body
        fun highlighted(): TextStyle = body.copy(fontWeight = FontWeight.Bold)
        fun fontStyleMedium(): TextStyle = body.copy(fontWeight = FontWeight.Medium)
        fun fontStyleUltraLight(): TextStyle = body.copy(fontWeight = FontWeight.ExtraLight)
        fun buttonLabel(): TextStyle = body.copy(fontWeight = FontWeight.Bold)
        fun primaryButton(): TextStyle = body.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
        fun secondaryButton(): TextStyle = body.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
