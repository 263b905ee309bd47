package com.jalladex.carrefour.instore.ui.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ComposeContentLambda(
    private val activity: InStoreV3PaymentWebActivity
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change bits equal 2 and the composer allows skipping, the group is
        // skipped and the previous content is kept.
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Trace markers are emitted only while a trace is recording; start and end must
                // stay paired.
                traceEventStart(
                    -1162298177,
                    changed,
                    -1,
                    "com.jalladex.carrefour.instore.ui.activity.InStoreV3PaymentWebActivity.onCreate.<anonymous> (InStoreV3PaymentWebActivity.kt:89)"
                )
            }

            with(activity) {
                PaymentWebContent(composer, 8)
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
