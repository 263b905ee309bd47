package payment.confirmation

import androidx.annotation.DrawableRes

/**
 * Every field has a default, so an empty instance carries no image, title, subtitle or date.
 */
data class PaymentConfirmationUiState(
    val state: Int = 0,
    @DrawableRes val image: Int? = null,
    val isLottieAnimation: Boolean? = false,
    val title: String? = null,
    val subTitle: String? = null,
    val date: String? = null,
    // The payment is confirmed: the screen may go on to the receipt.
    val isConfirmed: Boolean = false,
)
