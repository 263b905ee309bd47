/*
 * Reports that the offer at one list index was viewed, as a suspend function whose type matches a
 * LaunchedEffect block.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OfferListListItemPromotion(
    private val analyticsHandler: LoyaltyAnalyticsEventsImpl,
    private val offerList: List<LoyaltyOfferData>,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    // Reports the promotion view off the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument goes unused, and the call suspends until viewPromotion returns on the
        // IO dispatcher.
        withContext(Dispatchers.IO) {
            offerList[index].let { offer ->
                analyticsHandler.viewPromotion(offer, index)
            }
        }
    }
}
