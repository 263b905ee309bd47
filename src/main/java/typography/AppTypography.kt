/*
 * Defines the app's type scale on one builder. The companion's style(size, weight) sets the app
 * font, the size in sp and the weight, while regular, medium and bold fix the weight. Every entry
 * of Styles, Body and Button goes through these builders, so a change there reaches every style.
 * The instance accessors keep no state of their own, and styles, styles(), current and fonts all
 * return the same Styles object. Each getter builds a fresh TextStyle when it is read.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fonts.appFontFamily

/**
 * The app's type scale: every text style of the design system, in the app font. Screens read it as
 * `AppTypography().styles.body`, `AppTypography().styles().bodyBold()`, `AppTypography().current...`
 * and so on; all of them name the same styles.
 */
class AppTypography {

    val styles: Styles get() = Styles

    fun styles(): Styles = Styles

    val current: Styles get() = Styles

    val fonts: Styles get() = Styles

    val body: Body get() = Body

    fun body(): Body = Body

    fun button(): Button = Button

    /** The style that [scale] names, for `AppTypography().style(...).get()`. */
    fun style(scale: TextStyle): Selected = Selected(scale)

    class Selected(private val style: TextStyle) {
        fun get(): TextStyle = style
    }

    /** A text style that a screen adjusts (e.g. its weight) before it builds with it. */
    class EditableStyle(private var style: TextStyle) {
        /**
         * Replaces the held style with a copy that has the new weight. Size, family and the rest
         * carry over, and toTextStyle() returns the result.
         */
        fun setWeight(weight: FontWeight) {
            style = style.copy(fontWeight = weight)
        }

        fun toTextStyle(): TextStyle = style
    }

    object Styles {
        val body: TextStyle get() = regular(14)
        val bodyRegular: TextStyle get() = regular(14)
        val bodyMedium: TextStyle get() = medium(14)
        val bodySmall: TextStyle get() = regular(12)
        val bodyT3Bold: TextStyle get() = bold(14)
        val emphasis: TextStyle get() = bold(14)
        val caption: TextStyle get() = regular(12)
        val captionBold: TextStyle get() = bold(12)
        val captionE10Regular: TextStyle get() = regular(10)
        val label: TextStyle get() = medium(12)
        val badge: TextStyle get() = bold(10)
        val error: TextStyle get() = regular(12)
        val link: TextStyle get() = medium(14)
        val price: TextStyle get() = bold(16)
        /**
         * Each read makes a new EditableStyle, so a caller must keep one instance, call setWeight
         * on it and then call toTextStyle(). Calling setWeight on amount and then reading amount
         * again yields bold 24 unchanged.
         */
        val amount: EditableStyle get() = EditableStyle(bold(24))
        val button: TextStyle get() = bold(14)
        val buttonLabel: TextStyle get() = bold(14)
        val title: TextStyle get() = bold(16)
        val titleStyle: TextStyle get() = bold(16)
        val titleBold: TextStyle get() = bold(16)
        val titleMedium: TextStyle get() = medium(16)
        val titleT4Title: TextStyle get() = bold(16)
        /**
         * subtitle is medium 14 while subtitleStyle is regular 14, so the two names differ in
         * weight.
         */
        val subtitle: TextStyle get() = medium(14)
        val subtitleStyle: TextStyle get() = regular(14)
        val heading: TextStyle get() = bold(18)
        val headline: TextStyle get() = bold(20)

        fun body(): TextStyle = body
        fun bodyBold(): TextStyle = bold(14)
        fun bodyLarge(): TextStyle = regular(16)
        fun bodyMedium(): TextStyle = bodyMedium
        fun bodyRegular(): TextStyle = bodyRegular
        fun bodySmall(): TextStyle = bodySmall
        fun caption(): TextStyle = caption
        fun captionBold(): TextStyle = captionBold
        fun captionRegular(): TextStyle = caption
        fun label(): TextStyle = label
        fun labelBold(): TextStyle = bold(12)
        fun link(): TextStyle = link
        fun headline(): TextStyle = headline
        fun titleBold(): TextStyle = titleBold
        fun titleRegular(): TextStyle = regular(16)
    }

    /**
     * Body's short names map to sizes: c1 is 12, defaultRegular and defaultBold are 14, and
     * extraSmall is 10.
     */
    object Body {
        val c1: TextStyle get() = regular(12)
        val c1Bold: TextStyle get() = bold(12)
        val defaultRegular: TextStyle get() = regular(14)
        val defaultBold: TextStyle get() = bold(14)
        val extraSmall: TextStyle get() = regular(10)
        fun regular(): TextStyle = AppTypography.regular(14)
        fun medium(): TextStyle = AppTypography.medium(14)
    }

    object Button {
        fun text(): TextStyle = bold(14)
    }

    companion object {
        internal fun regular(size: Int): TextStyle = style(size, FontWeight.Normal)
        internal fun medium(size: Int): TextStyle = style(size, FontWeight.Medium)
        internal fun bold(size: Int): TextStyle = style(size, FontWeight.Bold)
        /**
         * For example, style(16, FontWeight.Medium) gives appFontFamily at 16.sp with Medium
         * weight, the same as medium(16). These builders are internal, so only code in this module
         * calls them directly.
         */
        internal fun style(size: Int, weight: FontWeight): TextStyle =
            TextStyle(fontFamily = appFontFamily, fontSize = size.sp, fontWeight = weight)

        /**
         * Product-card styles: the title is regular 14, the price bold 16 and the average regular
         * 12.
         */
        val ProductCardTitle: TextStyle get() = regular(14)
        val ProductCardPrice: TextStyle get() = bold(16)
        val ProductCardAverage: TextStyle get() = regular(12)

        fun labelStyle(): TextStyle = medium(12)
        fun hintTextStyle(): TextStyle = regular(14)
        fun buttonTextStyle(): TextStyle = bold(14)
        fun getBodyStyle(): TextStyle = regular(14)
        fun getButtonStyle(): TextStyle = bold(14)
        fun titleFontFamily(): FontFamily = appFontFamily
    }
}
