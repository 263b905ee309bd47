/*
 * Handles the user picking an extended warranty service on the product page, ignoring a null pick.
 * It sends an analytics event, marks the service selected in the warranty view and writes its code
 * onto the cart product. A feature toggle then picks the update path: either add to cart without a
 * loader, after copying the accidental service id, or a quantity update from the product.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import cart.CartActionListener
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

internal class ExtendedWarrantySelectionHandler(
    private val fragment: ProductDetailFragment,
    private val product: CartProduct,
    private val listener: CartActionListener,
) : Function1<ServiceProductContract?, Unit> {
    override fun invoke(service: ServiceProductContract?) {
        service ?: return
        fragment.sendAnalyticsEvent("Additional EW Selected")
        fragment.viewBinding.extendedWarrantyView.setItemSelected(service)
        // A service with a null code stores an empty string here.
        product.serviceProductCode = service.code.orEmpty()
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            product.accidentalServiceCode = fragment.accidentalServiceId
            // basket_v4_global picks the cart service.
            fragment.addUpdateViewModel.addToCart(
                cartProduct = product,
                loader = false,
                cartActionListener = listener,
            )
        } else {
            fragment.addUpdateViewModel.updateQuantityFromProduct(false, product, listener)
        }
    }
}
