/*
 * Names the Arabic and default font families for callers.
 */
package fonts

import androidx.compose.ui.text.font.FontFamily

object FontFamilies {
    /** The Arabic-script family. */
    val ALEFFontFamily: FontFamily get() = arabicFontFamily

    fun defaultFontFamily(): FontFamily = appFontFamily
}
