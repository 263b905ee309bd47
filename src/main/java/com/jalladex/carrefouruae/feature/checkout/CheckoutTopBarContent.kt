/*
 * Composable top bar slot of the checkout scaffold: unless composer lets it skip, it calls the
 * activity's topBar with composer and 8, and it emits trace events around that call only while
 * tracing is on. Its trace key, 563964924, is the same key that CheckoutScaffoldContent gives its
 * composableLambda.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Top bar slot of the scaffold set in [CheckoutActivity.onCreate].
 */
class CheckoutTopBarContent(
    private val activity: CheckoutActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // For example, changed=2 masks to 2 and skips while composer is skipping, whereas
        // changed=0 always composes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    563964924,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.onCreate.<anonymous>.<anonymous> (CheckoutActivity.kt:499)",
                )
            }
            activity.topBar(composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
