package subscribensave

/**
 * What the product page's subscribe-and-save section asks of its page: show or hide the loader
 * while a subscription request runs, and send the shopper to sign in first.
 */
interface SubscribeNSavePdpInteraction {
    fun showLoading()

    fun hideLoading()

    fun onSignInRequired()
}
