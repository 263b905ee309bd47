package textstyles

import androidx.compose.ui.text.TextStyle
import typography.AppTypography

/** The style of the delivery lines of the product page. */
fun deliveryTextStyle(): TextStyle = AppTypography.regular(12)
