package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** App-wide sizes of list items and headers, in dp. */
object AppDimens {
    val itemPadding: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val headerVerticalPadding: Dp = 12.dp
    val horizontalSpacing: Dp = 8.dp
}
