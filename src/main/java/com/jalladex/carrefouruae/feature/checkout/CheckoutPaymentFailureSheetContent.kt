/*
 * Composable that renders the payment failure view for the error model it holds. Through
 * CheckoutPaymentFailureDismissAction, that view can close the sheet via the activity. It skips
 * when composer permits, and it emits trace events around its work only while tracing is on.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.teldatec.features.payment.data.model.PaymentErrorModel
import app.payment.view.PaymentFailureView

/**
 * Composable content built in [CheckoutActivity.showPaymentFailureBottomSheet].
 */
class CheckoutPaymentFailureSheetContent(
    private val model: PaymentErrorModel,
    private val activity: CheckoutActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when changed masked with 0xb is exactly 2 and composer is
        // skipping; for example, changed=3 masks to 3, so the body always runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2070015394,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.showPaymentFailureBottomSheet.<anonymous> (CheckoutActivity.kt:3826)",
                )
            }
            // A new dismiss action, holding only the activity, is created on each run of the body.
            PaymentFailureView.renderPaymentFailure(
                null,
                model,
                CheckoutPaymentFailureDismissAction(activity),
                composer,
                (0 or (PaymentErrorModel.`$stable` shl 3)),
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
