package com.teldatec.features.payment.v3.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ContentLambda(
    private val activity: PaymentWebActivityV3,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags match and the composer is skipping, the whole group is skipped
        // and nothing is redrawn.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    689171889,
                    changed,
                    -1,
                    "com.teldatec.features.payment.v3.view.PaymentWebActivityV3.onCreate.<anonymous> (PaymentWebActivityV3.kt:90)",
                )
            }
            // Tracing, when active, wraps only this call, so the start and end events always pair
            // up.
            activity.PaymentWebContent(
                composer = composer,
                changed = 8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
