package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacing steps of the checkout page. */
object CheckoutPageDimens {
    val SpaceSmall: Dp = 8.dp
    val SpaceDefault: Dp = 16.dp
    val SpaceMedium: Dp = 12.dp
}
