package com.teldatec.features.payment.splitpayment.view

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import payment.splitpayment.compose.DebitCardSplitPaymentComposables

internal class DebitCardContentComposable(
    private val activity: DebitCardSplitPaymentWebActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x0000000B == 0x00000002) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        @Suppress("KotlinConstantConditions")
        if (isTraceInProgress()) {
            traceEventStart(
                -82341868,
                changed,
                -1,
                "com.teldatec.features.payment.splitpayment.view.DebitCardSplitPaymentWebActivity.LoadContent.<anonymous>.<anonymous>.<anonymous> (DebitCardSplitPaymentWebActivity.kt:118)",
            )
        }
        val backIconLambda =
            DebitCardSplitPaymentComposables.instance.getBackIconLambda()
        // modifier, enabled and interactionSource fall back to their defaults (mask 14)
        IconButton(
            DebitCardFinishAction(activity),
            null,
            false,
            null,
            backIconLambda,
            composer,
            24576,
            14,
        )
        @Suppress("KotlinConstantConditions")
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
