/*
 * Decorates a CartActionListener. Success and failure results pass unchanged to the wrapped
 * listener. On success, the add flag and quantity then pick one of three optional lambdas. Product
 * removal is not forwarded: it is handled here with shared preferences and a quantity view model
 * taken from the application's components.
 */
package app.cart3

import cart.CartActionListener
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel

internal class ProductCartUpdateForwarder(
    val productCartUpdateCallback: CartActionListener,
    private val onProductAdded: ((String) -> Unit)?,
    private val onProductRemoved: ((String) -> Unit)?,
    private val onQuantityUpdated: ((String, Double) -> Unit)?
) : CartActionListener {

    override fun onCartUpdateSuccess(
        quantity: Double,
        isAdded: Boolean,
        productCode: String?,
        offerSource: String?
    ) {
        // The wrapped listener is told first, so it runs before any lambda.
        productCartUpdateCallback.onCartUpdateSuccess(quantity, isAdded, productCode, offerSource)


        // With a null product code, no lambda runs.
        productCode?.let {
            // Add wins over quantity: isAdded true with 3.0 calls onProductAdded; false with 0.0
            // calls onProductRemoved; false with 2.0 calls onQuantityUpdated with 2.0.
            if (isAdded) {
                onProductAdded?.invoke(it)
            } else if (quantity <= 0.0) {
                onProductRemoved?.invoke(it)
            } else {
                onQuantityUpdated?.invoke(it, quantity)
            }
        }
    }

    /**
     * The wrapped listener never sees this call, and no lambda fires; the removal goes straight to
     * the view model.
     */
    override fun onProductRemoved(productCode: String, offerId: String, isSave: Boolean) {
        val baseSharedPreferences = CarrefourApplication.getInstance().getBaseComponent().baseSharedPreferences
        val productQuantityViewModel: ProductQuantityViewModel =
            CarrefourApplication.getInstance().getAppComponent().productQuantityViewModel()

        // Passes the stored delivery category value, which may be null, and a promise built from
        // isSave and the stored delivery promise, which falls back to an empty string when none is
        // stored.
        productQuantityViewModel.removeProduct(
            productCode,
            baseSharedPreferences.getDeliveryTypeCategory()?.value,
            offerId,
            ProductQuantityViewModel.getPromiseToSave(
                isSave,
                baseSharedPreferences.getDeliveryPromise() ?: ""
            )
        )
    }

    override fun onCartUpdateFailed(
        product: ProductContract?,
        isNoInternet: Boolean,
        isMaxOrderQuantityExceeded: Boolean,
        maxAllowedQuantity: String?,
        subFamilyName: String?,
        isTotalMaxQuantityExceeded: Boolean,
        isTotalScalableQuantityExceeded: Boolean,
        isNotAcceptable: Boolean
    ) {
        // Failures are only forwarded; none of the lambdas fire on failure.
        productCartUpdateCallback.onCartUpdateFailed(
            product,
            isNoInternet,
            isMaxOrderQuantityExceeded,
            maxAllowedQuantity,
            subFamilyName,
            isTotalMaxQuantityExceeded,
            isTotalScalableQuantityExceeded,
            isNotAcceptable
        )
    }
}
