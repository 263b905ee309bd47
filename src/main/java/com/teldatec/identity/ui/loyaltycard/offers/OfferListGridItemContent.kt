package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OfferListGridItemContent(
    private val offerList: List<LoyaltyOfferData>,
    private val isShareSupported: Boolean,
    private val onActivateClickListener: (LoyaltyOfferData) -> Unit,
    private val offerType: String,
    private val fullyVisibleIndicesDelegate: State<List<Int>>,
    private val analyticsHandler: LoyaltyAnalyticsEventsImpl,
    private val offerItemClickListener: (LoyaltyOfferData, Int) -> Unit,
) {

    @Composable
    fun Content(index: Int) {

        //region whether the item at this index is fully visible
        val isVisible =
            remember(index) {
                // Derived so readers recompose only when this index enters or leaves the visible
                // set, not on every change to the list.
                derivedStateOf {
                    val visibleIndices = fullyVisibleIndicesDelegate.value
                    visibleIndices.contains(index)
                }
            }
        //endregion

        //region triggers when the item's visibility changes
        LaunchedEffect(isVisible.value) {
            // Keyed on the flag, this runs once on entry and again each time visibility flips
            // either way; the analytics call runs on IO only when the item has become visible.
            if (!isVisible.value) return@LaunchedEffect
            withContext(Dispatchers.IO) {
                // index must lie within offerList, else this throws.
                offerList[index].let { offer ->
                    analyticsHandler.viewPromotion(offer, index)
                }
            }
        }
        //endregion

        OfferGridItem(
            offerList[index],
            isShareSupported,
            onActivateClickListener,
            { offerItemClickListener(offerList[index], index) },
            offerType
        )
    }
}
