/*
 * Turns one position of a lazy list into an offer grid cell by passing the offer at index to
 * OfferGridItem. The item click is wrapped so that the callback also gets the index and the offer
 * type. An index outside the list throws.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.offers.OfferGridItem
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
internal fun LazyItemScope.NewOfferItemContent(
    list: List<LoyaltyOfferData>,
    isShareSupported: Boolean,
    onActivateClickListener: (LoyaltyOfferData) -> Unit,
    offerType: String,
    onOfferItemClick: (LoyaltyOfferData, Int, String) -> Unit,
    index: Int,
) {
    OfferGridItem(
        list[index],
        isShareSupported,
        onActivateClickListener,
        { onOfferItemClick(list[index], index, offerType) },
        offerType
    )
}
