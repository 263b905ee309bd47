/*
 * Composable body slot of the checkout scaffold: it draws the activity's toolbar, then the
 * activity's content with the scaffold padding, and starts loading the checkout while it is not
 * yet loaded. It skips when composer permits, and it emits trace events around its work only while
 * tracing is on.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.PaddingValues

/**
 * Body slot of the scaffold set in [CheckoutActivity.onCreate]; loads the checkout once.
 */
class CheckoutContentLambda(
    private val activity: CheckoutActivity,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When changed has no bits set under 0xe, composer is asked whether the padding changed;
        // for example, changed=0 with equal padding gives dirty=2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(paddingValues)) 4 else 2)
        }
        // With dirty=2 the mask gives 2, so the body runs; changed=18 is left as is, masks to 18,
        // and skips only while composer is skipping.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    530643683,
                    dirty,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.onCreate.<anonymous>.<anonymous> (CheckoutActivity.kt:501)",
                )
            }
            activity.Toolbar(composer, 8)
            // Only dirty's bits under 14 are forwarded, with 64 added; dirty=2 passes 66.
            activity.content(paddingValues, composer, (dirty and 14) or 64)
            // This guard is evaluated on every run of the body, so loading and the progress
            // indicator start on any run where isCheckoutLoaded still returns false.
            if (!activity.isCheckoutLoaded()) {
                activity.loadCheckout()
                activity.setProgressVisible(true)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
