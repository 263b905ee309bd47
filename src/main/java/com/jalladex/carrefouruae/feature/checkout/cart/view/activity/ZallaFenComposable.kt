/*
 * Renders the ZallaFen banner list in Compose, followed by a bottom gap. Each banner index
 * reported by the list is passed to a ZallaFenClickTracker built from the same model and activity.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import dimens.Dimens
import checkout.view.RenderZallaFenList
import com.teldatec.models.zallafen.ZallaFenResponseModel
import spacing.BottomGap
import androidx.compose.foundation.layout.height

internal class ZallaFenComposable(
    private val model: ZallaFenResponseModel,
    private val activity: CartActivity
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed flags masked with 0xb equal 2 and the composer is
        // skipping. In that case the group is skipped and the earlier output is kept.
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1681286291,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity.observeZallaFenData.<anonymous>.<anonymous>.<anonymous> (CartActivity.kt:432)"
                )
            }

            // A new click tracker is built on each run, wrapping the current model.
            RenderZallaFenList(
                model,
                ZallaFenClickTracker(model, activity),
                composer,
                ZallaFenResponseModel.`$stable`
            )
            // The gap below the banner list takes its height from Dimens' banner
            // spacing.
            BottomGap(
                Modifier.height(Dimens.bannerSpacing),
                composer,
                0
            )
            // This end call is guarded by the same check as the start call, so each trace section
            // opened above is closed.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
