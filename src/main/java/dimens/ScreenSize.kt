package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Fixed sizes of the loyalty card loading screen (the px names are dp). */
object ScreenSize {
    val buttonWidth: Dp = 160.dp
    val itemSpacing: Dp = 8.dp
    val size8px: Dp = 8.dp
    val size12px: Dp = 12.dp
    val size14px: Dp = 14.dp
    val size16px: Dp = 16.dp
    val size20px: Dp = 20.dp
    val size24px: Dp = 24.dp
    val size40px: Dp = 40.dp
    val size48px: Dp = 48.dp
}
