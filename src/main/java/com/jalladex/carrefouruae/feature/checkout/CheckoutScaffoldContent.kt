/*
 * Top-level composable for the checkout screen. It lays out a Material Scaffold whose top bar is
 * CheckoutTopBarContent and whose body is CheckoutContentLambda, each wrapped in a
 * composableLambda bound to the activity. Skipping and tracing follow the same pattern as in those
 * slot lambdas.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material.Scaffold
import androidx.compose.runtime.internal.composableLambda

/**
 * Scaffold content set in [CheckoutActivity.onCreate].
 */
class CheckoutScaffoldContent(
    private val activity: CheckoutActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1511237473,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.onCreate.<anonymous> (CheckoutActivity.kt:498)",
                )
            }
            // Lambdas go only to the third argument, topBar, and to the last slot before composer,
            // content; every other Scaffold parameter is passed as null, zero or false. The keys
            // 563964924 and 530643683 match the trace keys used inside the two wrapped lambdas.
            Scaffold(
                null,
                null,
                composableLambda(composer, 563964924, true, CheckoutTopBarContent(activity)),
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                composableLambda(composer, 530643683, true, CheckoutContentLambda(activity)),
                composer,
                384,
                12582912,
                131067,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
