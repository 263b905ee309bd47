/*
 * Collects small theme holders that screens name directly. Most members forward to one of two
 * sources: AppTypography builds the text styles, and TextStyles supplies the colours or is handed
 * out whole. The rest are fixed Color or Float values. Objects reached through a property or a
 * getter function, such as CarrefourTheme.colors, return that same singleton, so no call keeps
 * state of its own.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.theme.TextStyles
import fonts.appFontFamily
import typography.AppTypography

class ARUCreateAccountDisplayTheme {
    val typographyTheme: TypographyTheme get() = TypographyTheme

    object TypographyTheme {
        val body2: TextStyle get() = AppTypography.regular(14)
        val button: TextStyle get() = AppTypography.bold(14)
        val semiBold: TextStyle get() = AppTypography.style(16, FontWeight.SemiBold)
    }
}

class CarrefourMaterialTheme {
    val typography: Typography get() = Typography

    object Typography {
        /**
         * Both functions return appFontFamily itself; any weight has to be set on the TextStyle
         * that uses it.
         */
        fun rubiklxBold(): FontFamily = appFontFamily
        fun rubiklx_normal(): FontFamily = appFontFamily
    }
}

object CarrefourTheme {
    val colors: Colors get() = Colors

    object Colors {
        val surfaceSuccess: Color get() = Color(0xFFE8F5E9)
    }
}

/** The colours of the in-store order states: a strong and a light colour each. */
object ColorTokens {
    val orderPrimary: Color = Color(0xFF0E5AA7)
    val orderSecondary: Color = Color(0xFFE7EFF6)
    val readyPrimary: Color = Color(0xFF2E7D32)
    val cancelledPrimary: Color = Color(0xFFC62828)
    val cancelledSecondary: Color = Color(0xFFFDECEA)
}

object ColorsSource {
    fun headlineTextStyle(): TextStyle = AppTypography.bold(18)
    fun bodyTextStyle(): TextStyle = AppTypography.regular(14)
}

/** Default sizes in dp, as plain numbers. */
object Defaults {
    /**
     * These return bare Floats, so a caller must turn them into Dp itself; e.g.
     * Defaults.horizontalPadding().dp gives 16.dp.
     */
    fun horizontalPadding(): Float = 16f
    fun verticalPadding(): Float = 8f
    fun cornerRadius(): Float = 8f
}

object FtgColors {
    val screenBackground: Color = Color(0xFFF7F8F9)
}

object FulmarThemeDimensions {
    fun getLightThemeColors(): LightColors = LightColors

    object LightColors {
        val fireFlyDarkGreen: Color = Color(0xFF0B3B2E)
    }
}

object IdentityColors {
    /**
     * These give the TextStyles value itself, not a Color, so callers pick the colour out of it.
     */
    val colorsSystemStrokeDisabled: TextStyles get() = TextStyles.disabled()
    val colorsSystemStrokeSelectedToday: TextStyles get() = TextStyles.primary()
}

object PostponeTheme {
    val colors: Colors get() = Colors

    object Colors {
        val error: TextStyles get() = TextStyles.error
        val tonalPalette0: TextStyles get() = TextStyles.textPrimary()
        val tonalPalette10: TextStyles get() = TextStyles.divider
    }
}

object Styles {
    fun black(): Color = Color(0xFF000000)
}

object ThemeProvider {
    fun getColors(): Colors = Colors

    object Colors {
        fun getBackgroundColor(): Color = TextStyles.background.color
    }
}

object AppTextStyles {
    val bodyStyle: TextStyle get() = AppTypography.regular(14)
    val captionStyle: TextStyle get() = AppTypography.regular(12)
    fun caption(): TextStyle = captionStyle
    /**
     * Starts from bold 14 in the app font and swaps only the colour, taken from
     * TextStyles.onPrimary(). The inactive style below does the same from medium 14.
     */
    fun activeScanTextStyle(): TextStyle = AppTypography.bold(14).copy(color = TextStyles.onPrimary().color)
    fun inactiveScanTextStyle(): TextStyle = AppTypography.medium(14).copy(color = TextStyles.primary().color)
}
