/*
 * Reports a banner impression for the banner at a given index of a ZallaFen response, tagged with
 * the "cart" label.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import analytics.GaEventTracker
import app.readwrite.longOrZero
import com.teldatec.models.zallafen.ZallaFenResponseModel

internal class ZallaFenClickTracker(
    private val model: ZallaFenResponseModel,
    private val activity: CartActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // getOrNull gives null for an index outside the banner list, so the id falls back to 0
        // through the elvis operator and the name is sent as null.
        val bannerItem = model.banners?.getOrNull(index)
        GaEventTracker
            .trackViewPromotion(
                activity,
                index,
                (bannerItem?.id?.longOrZero() ?: 0L).toString(),
                bannerItem?.name,
                "cart"
            )
    }
}
