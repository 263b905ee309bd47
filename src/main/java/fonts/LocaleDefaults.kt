/*
 * Always returns the Latin app font family; it takes no locale input.
 */
package fonts

import androidx.compose.ui.text.font.FontFamily

object LocaleDefaults {
    fun getFontFamily(): FontFamily = appFontFamily
}
