package typography

import androidx.compose.ui.text.TextStyle

/** Named text styles of the wallet and wishlist screens. */
object TextStyles {
    fun labelStyle(): TextStyle = AppTypography.regular(14)
    fun amountStyle(): TextStyle = AppTypography.bold(16)
    fun bodyText(): TextStyle = AppTypography.regular(14)
    fun buttonText(): TextStyle = AppTypography.bold(14)
}
