package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes that the login widgets read by call. */
object FlavorDimens {
    fun buttonVerticalPadding(): Dp = 12.dp
    fun contentSpacing(): Dp = 16.dp
    fun loaderSize(): Dp = 48.dp
    fun textHorizontalPadding(): Dp = 16.dp
}
