/*
 * Adapts updateProductContract to a single-argument function, so each selected product contract is
 * passed straight to the view.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.persistence.data.product.contract.CommonProductContract

class CommonProductSelectionHandler(private val view: AddRemoveProductInCartView) : (CommonProductContract) -> Unit {
    override fun invoke(productContract: CommonProductContract) = view.updateProductContract(productContract)
}
