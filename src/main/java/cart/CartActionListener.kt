package cart

import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract

/**
 * Told how a cart add, quantity update or removal ended: the confirmed quantity, the removal of a
 * product, or the reason the cart refused the change.
 */
interface CartActionListener {

    fun onCartUpdateSuccess(quantity: Double, isAdded: Boolean, productCode: String?, offerId: String?)

    fun onProductRemoved(productCode: String, offerId: String, isExpress: Boolean)

    /**
     * Only the flags that apply are passed; the maximum and the sub-family name fill the message
     * shown for a quantity limit.
     */
    fun onCartUpdateFailed(
        product: ProductContract? = null,
        isNoInternet: Boolean = false,
        isMaxOrderQuantityExceeded: Boolean = false,
        maxAllowedQuantity: String? = null,
        subFamilyName: String? = null,
        isTotalMaxQuantityExceeded: Boolean = false,
        isTotalScalableQuantityExceeded: Boolean = false,
        isNotAcceptable: Boolean = false
    )
}
