package text

import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.TextStyle
import app.theme.TextStyles

/** A text style whose colour can be changed after it is built (e.g. faded for a disabled button). */
class AppTextStyle(private val style: TextStyle) {
    var color: TextStyles = TextStyles(if (style.color.isSpecified) style.color else TextStyles.textPrimary().color)

    fun toTextStyle(): TextStyle = style.copy(color = color.color)
}
