package app.theme

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

/** The style of a seller's name; screens give it their own colour. */
val SellerName: TextStyle get() = AppTypography.medium(12)
