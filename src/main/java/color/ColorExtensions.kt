package color

import androidx.compose.ui.graphics.Color

/**
 * The colour written in this text ("#RRGGBB" or "#AARRGGBB") as a Compose colour;
 * [Color.Unspecified] when there is none or it is no colour.
 */
fun String?.toColor(): Color {
    if (this.isNullOrBlank()) return Color.Unspecified
    return try {
        Color(android.graphics.Color.parseColor(this.trim()))
    } catch (e: IllegalArgumentException) {
        Color.Unspecified
    }
}
