/*
 * Gives regular and bold text styles in the app font family, and reaches FontProvider's role fonts
 * through fonts().
 */
package fonts

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class AppFontProvider {
    fun fonts(): FontProvider.Fonts = FontProvider.Fonts

    fun primaryFamily(): Family = Family

    object Family {
        fun regular(): TextStyle = TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Normal)
        fun bold(): TextStyle = TextStyle(fontFamily = appFontFamily, fontWeight = FontWeight.Bold)
    }
}
