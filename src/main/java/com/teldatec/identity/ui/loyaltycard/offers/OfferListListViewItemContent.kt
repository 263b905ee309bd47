package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

/**
 * Row content for the offer list; the offer is read as offerList[index], so index must be inside
 * offerList's bounds.
 */
internal class OfferListListViewItemContent(
    private val offerList: List<LoyaltyOfferData>,
    private val offerType: String,
    private val isShareSupported : Boolean,
    private val onActivateClickListener : (LoyaltyOfferData)->Unit ,
    private val fullyVisibleIndicesState: State<List<Int>>,
    private val analyticsHandler: LoyaltyAnalyticsEventsImpl,
    private val offerItemClickListener : (LoyaltyOfferData, Int)->Unit,
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
            // The state is rebuilt when the index changes, because a remembered derivedStateOf
            // would keep testing the old index.
            val isVisibleState = remember(index) {
                // Readers are notified only when this row's membership flips, not on every change
                // to the visible-indices list.
                derivedStateOf { fullyVisibleIndicesState.value.contains(index) }
            }
            // Trigger effect when visibility actually changes
            LaunchedEffect(
                isVisibleState.value,
                {
                    // Keyed on the Boolean, so this also runs on first composition and again when
                    // the row leaves full view; the view is reported only when the row is in full view.
                    if (isVisibleState.value) offerVisibilityEffect(
                        analyticsHandler,
                        offerList,
                        index
                    )
                }
            )
           OfferListItem(
                offerType,
                offerList[index],
                isShareSupported,
                onActivateClickListener,
               offerItemClickCallback (
                   offerItemClickListener,
                   offerList,
                   index
               )
            )
    }
}

/** Reports the offer at [index] as viewed, off the main thread. */
private suspend fun offerVisibilityEffect(analyticsHandler: LoyaltyAnalyticsEventsImpl, offerList: List<LoyaltyOfferData>, index: Int) =
    withContext(Dispatchers.IO) { analyticsHandler.viewPromotion(offerList[index], index) }

/** A click on the row's item passes the offer at [index] and its position to [listener]. */
private fun offerItemClickCallback(listener: (LoyaltyOfferData, Int) -> Unit, offerList: List<LoyaltyOfferData>, index: Int): (LoyaltyOfferData) -> Unit =
    { _ -> listener(offerList[index], index) }
