package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The UI-kit sizes of the OTP screens. */
object MyUIKitDimens {
    val dimen_16: Dp = 16.dp
    val dimen_24: Dp = 24.dp
    val itemSpacing: Dp = 8.dp
    val rowPadding: Dp = 16.dp
    val textSpacing: Dp = 4.dp
    val textSpacingArabic: Dp = 4.dp
}
