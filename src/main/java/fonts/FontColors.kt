package fonts

import androidx.compose.ui.graphics.Color

/** The accent yellow of the wishlist pages. */
val yellow: Color = Color(0xFFFFC107)
