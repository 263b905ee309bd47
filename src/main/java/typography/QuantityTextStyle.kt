package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import text.AppTextStyle

/** The style of a quantity figure: the given style, centred. */
class QuantityTextStyle {
    fun withStyle(style: TextStyle): AppTextStyle = AppTextStyle(style.copy(textAlign = TextAlign.Center))
}
