/*
 * Hands out the app font family as bare TextStyles that carry only the family and the weight, with
 * no size. Compose leaves the size unspecified, so the caller must set it.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import fonts.appFontFamily

/** The app font by weight. */
class AppFonts {
    fun family(): Family = Family

    object Family {
        fun regular(): TextStyle = TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Normal)
        fun bold(): TextStyle = TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Bold)
    }

    companion object {
        val primary: TextStyle get() = TextStyle(fontFamily = appFontFamily)
        fun fontFamily(): FontFamily = appFontFamily
        fun regular(): TextStyle = Family.regular()
        /**
         * Builds bold 14 through AppTypography's styles.
         */
        fun buttonFont(): TextStyle = AppTypography().styles.button
    }
}
