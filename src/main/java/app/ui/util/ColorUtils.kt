/*
 * Parses a colour string with the platform parser into a Compose Color, and returns the fallback
 * for null, empty or unparseable text.
 */
package app.ui.util

import androidx.compose.ui.graphics.Color

object ColorUtils {
    fun parseColorOrDefault(colorText: String?, fallback: Color = Color.Black): Color = try {
        if (colorText != null && colorText.isNotEmpty())
            Color(android.graphics.Color.parseColor(colorText))
        else fallback
    } catch (_: IllegalArgumentException) {
        fallback
    }
}
