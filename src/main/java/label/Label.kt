package label

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The colours of a label: its background and its text. */
enum class LabelStyle(val background: Color, val text: Color) {
    Alert(Color(0xFFFDECEA), Color(0xFFC62828)),
    Info(Color(0xFFE3F2FD), Color(0xFF1565C0)),
    Success(Color(0xFFE8F5E9), Color(0xFF2E7D32)),
    Neutral(Color(0xFFF5F5F5), Color(0xFF424242))
}

/** How big a label is drawn: its text size and the space around the text. */
enum class LabelSize(val textSize: TextUnit, val horizontalPadding: Dp, val verticalPadding: Dp) {
    Small(10.sp, 4.dp, 2.dp),
    Medium(12.sp, 6.dp, 3.dp),
    Large(14.sp, 8.dp, 4.dp)
}

/** A short text on a rounded, coloured background, e.g. "Out of stock" over a product image. */
class Label {
    @Composable
    fun Content(style: LabelStyle, size: LabelSize, text: String, modifier: Modifier = Modifier) {
        Text(
            text = text,
            modifier = modifier
                .testTag("label")
                .background(style.background, RoundedCornerShape(4.dp))
                .padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding),
            style = TextStyle(color = style.text, fontSize = size.textSize, fontWeight = FontWeight.Medium),
            maxLines = 1
        )
    }
}
