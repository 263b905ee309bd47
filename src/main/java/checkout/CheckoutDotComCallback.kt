package checkout

/**
 * Tells the save-card web view whether the card goes through Checkout.com, and the page (an asset
 * file name) to load for it.
 */
data class CheckoutDotComCallback(
    val isSupported: Boolean,
    val urlForCheckoutDotCom: String?,
)
