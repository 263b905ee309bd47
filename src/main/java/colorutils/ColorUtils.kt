package colorutils

import androidx.compose.ui.graphics.Color
import color.toColor

/** The colour written in [color] ("#RRGGBB" or "#AARRGGBB"), or [default] when there is none or it is no colour. */
fun parseColorOrDefault(color: String?, default: Color): Color =
    color.toColor().takeIf { it != Color.Unspecified } ?: default
