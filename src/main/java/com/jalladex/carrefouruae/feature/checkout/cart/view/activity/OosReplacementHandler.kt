/*
 * Passes an out-of-stock replacement click, its id string and the substituted items list,
 * unchanged to the activity's onOosReplacementClicked.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems

internal class OosReplacementHandler(private val activity: CartActivity) :
    Function2<String, List<OosSubstitutedItems>, Unit> {
    override fun invoke(
        id: String,
        items: List<OosSubstitutedItems>
    ) {
        activity.onOosReplacementClicked(id, items)
    }
}
