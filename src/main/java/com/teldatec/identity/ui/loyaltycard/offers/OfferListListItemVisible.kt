/*
 * Answers whether one list index is in the fully visible indices State.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.runtime.State

internal class OfferListListItemVisible(
    private val index: Int,
    private val fullyVisibleIndicesDelegate: State<List<Int>>
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val visibleIndices = fullyVisibleIndicesDelegate.value
        // Example: visible indices [2, 3, 4] with index 3 gives true.
        return visibleIndices.contains(index)
    }

}
