/*
 * Recomputes bundle state for a fixed item list. It compares the view model's earlier and latest
 * cart-state quantities and hands both results to handleBundleCreation with a true flag.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.persistence.data.product.contract.SingleSourceContract

class BundledItemsQuantityRefresher(private val view: AddRemoveProductInCartView, private val items: List<SingleSourceContract>) : () -> Unit {
    override fun invoke() {
        // The latest pairs are fetched once and used both for the second total and as the pair
        // list, so both arguments describe the same snapshot.
        val listOfItemQuantityPair = view.productQuantityViewModel.getQuantityOfItemsFromLatestCartState(items)
        view.addRemoveProductHelper.handleBundleCreation(
            view.productQuantityViewModel.countTotalQuantitiesFromItemQuantityPairs(
                view.productQuantityViewModel.getQuantityOfItemsFromEarlierCartState(items)
            ),
            view.productQuantityViewModel.countTotalQuantitiesFromItemQuantityPairs(listOfItemQuantityPair),
            listOfItemQuantityPair,
            true
        )
    }
}
