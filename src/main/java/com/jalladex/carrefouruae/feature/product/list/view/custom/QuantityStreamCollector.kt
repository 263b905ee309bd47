/*
 * Handles each emitted list of quantity entities: it stores the list as the latest cart state,
 * then syncs the view's quantities from it.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.persistence.data.product.dao.ProductQuantityEntity

class QuantityStreamCollector(private val view: AddRemoveProductInCartView) {
    suspend operator fun invoke(list: List<ProductQuantityEntity>) {
        view.productQuantityViewModel.saveLatestCartState(list)
        // addInProgress is cleared before the bundle lookup, so the lookup runs once per add
        // rather than on every later emission.
        if (view.addInProgress) {
            view.addInProgress = false
            view.getBundledItemsIfApplicable()
        }
        view.syncQuantityFromEntries(list)
    }
}
