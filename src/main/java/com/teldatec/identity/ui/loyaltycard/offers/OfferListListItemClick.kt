/*
 * Adapts a two-argument offer click listener into a one-argument click callback bound to one list
 * index.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData

internal class OfferListListItemClick(
    private val offerItemClickListener: (LoyaltyOfferData, Int) -> Unit,
    private val offerList: List<LoyaltyOfferData>,
    private val index: Int
) : Function1<LoyaltyOfferData, kotlin.Unit> {

    override fun invoke(offer: LoyaltyOfferData) {
        // Ignores the passed offer and sends offerList[index] instead.
        offerItemClickListener.invoke(offerList[index], index)
    }

}
