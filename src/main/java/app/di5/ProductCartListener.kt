package app.di5

import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductViewV2

/**
 * Callbacks that receive an [AddRemoveProductViewV2] or an [AddRemoveProductInCartView].
 */
interface ProductCartListener {

    /**
     * Receives the [AddRemoveProductViewV2].
     */
    fun onProductViewChanged(addProductView: AddRemoveProductViewV2)

    /**
     * Receives the [AddRemoveProductInCartView].
     */
    fun onCartViewChanged(cartProductView: AddRemoveProductInCartView)
}
