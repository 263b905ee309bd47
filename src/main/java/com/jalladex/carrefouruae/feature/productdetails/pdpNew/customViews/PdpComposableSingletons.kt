/*
 * Holds a single composable lambda, created once, that draws PdpFreeDelivery. While a trace is
 * being recorded, the call is wrapped in trace start and end events.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PdpComposableSingletons {
    @Suppress("UNCHECKED_CAST")
    val pdpGeneralDetailLambda: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1238479041,
            false,
            { composer: Composer, changed: Int ->
                if (changed and 11 == 2 && composer.skipping) {
                    // When the change flags match and the composer reports skipping, the group's
                    // earlier output is kept and PdpFreeDelivery is not called again.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1238479041,
                            changed,
                            -1,
                            "com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.ComposableSingletons\$PdpGeneralDetailViewKt.lambda-1.<anonymous> (PdpGeneralDetailView.kt:554)",
                        )
                    }
                    PdpFreeDelivery(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        ) as (Composer, Int) -> Unit
}
