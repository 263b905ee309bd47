package subscribensave

/**
 * What the subscribe-and-save section of the product page and its dialog ask of the section: open the
 * shopper's subscription of this product, or go on to subscribe it (which first needs a payment card).
 */
interface SubscribeNSaveActions {
    fun onViewSubscriptionClicked()

    fun onPaymentSelectionRequested()
}
