package appearance

import androidx.compose.ui.text.TextStyle
import typography.bodyTextStyle

/** The text appearances laid over a font: [base] is the body text of the type scale. */
object TextAppearance {
    fun base(): TextStyle = bodyTextStyle
}
