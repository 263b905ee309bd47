package statustag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** What a status tag says about an item; each kind has its own colours. */
enum class StatusTagType(val background: Color, val text: Color) {
    OutOfStock(Color(0xFFD32F2F), Color.White)
}

/** How large a status tag is drawn. */
enum class StatusTagSize(val fontSizeSp: Int, val horizontalPaddingDp: Int, val verticalPaddingDp: Int) {
    Default(12, 8, 2)
}

/** A small rounded label over an item (e.g. "Out of stock") in its type's colours. */
class StatusTag {
    @Composable
    fun Content(type: StatusTagType, size: StatusTagSize, text: String) {
        Text(
            text = text,
            color = type.text,
            fontSize = size.fontSizeSp.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .background(type.background, RoundedCornerShape(4.dp))
                .padding(horizontal = size.horizontalPaddingDp.dp, vertical = size.verticalPaddingDp.dp)
        )
    }
}
