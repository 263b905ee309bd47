/*
 * Two-argument callback that passes a list of ZallaFenModel banners and a position index straight
 * to promotionalAnalytics, without checking the position against the list's bounds.
 */
package com.jalladex.carrefouruae.feature.checkout

import com.teldatec.models.zallafen.ZallaFenModel

/**
 * Function reference to [CheckoutActivity.promotionalAnalytics].
 */
class CheckoutPromotionalAnalyticsFunction(
    private val activity: CheckoutActivity,
) : Function2<List<ZallaFenModel>, Int, Unit> {
    override fun invoke(
        banners: List<ZallaFenModel>,
        position: Int,
    ) {
        activity.promotionalAnalytics(banners, position)
    }
}
