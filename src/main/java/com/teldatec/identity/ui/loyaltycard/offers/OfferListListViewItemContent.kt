package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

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
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // Record whether the index changed since the last composition
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        if ((changed and 0x2d1) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(675543312, changed, -1, "com.teldatec.identity.ui.loyaltycard.offers.OfferListListView.<anonymous>.<anonymous> (CardOfferDefaultState.kt:273)")
            }
            composer.startReplaceableGroup(1730200630)
            val indexChanged = (changed and 0x70) == 32
            var isVisible = composer.rememberedValue()
            // The state is rebuilt when the index changes, because a remembered derivedStateOf
            // would keep testing the old index.
            if (indexChanged || isVisible === Composer.Empty) {
                // Readers are notified only when this row's membership flips, not on every change
                // to the visible-indices list.
                isVisible = derivedStateOf { fullyVisibleIndicesState.value.contains(index) }
                composer.updateRememberedValue(isVisible)
            }
            @Suppress("UNCHECKED_CAST")
            val isVisibleState = isVisible as State<Boolean>
            composer.endReplaceableGroup()
            // Trigger effect when visibility actually changes
            LaunchedEffect(
                isVisibleState.value,
                {
                    // Keyed on the Boolean, so this also runs on first composition and again when
                    // the row leaves full view.
                    offerVisibilityEffect(
                        analyticsHandler,
                        offerList,
                        index
                    )
                },
                composer,
                0x40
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
               ),
                composer,
                0x40
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
