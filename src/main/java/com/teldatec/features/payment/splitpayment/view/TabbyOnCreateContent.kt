package com.teldatec.features.payment.splitpayment.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class TabbyOnCreateContent(
    private val activity: TabbySplitPaymentWebActivity,
    private val content: String,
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
                133732862,
                changed,
                -1,
                "com.teldatec.features.payment.splitpayment.view.TabbySplitPaymentWebActivity.onCreate.<anonymous> (TabbySplitPaymentWebActivity.kt:83)",
            )
        }
        TabbySplitPaymentWebActivity.setLoading(activity, true)

        TabbySplitPaymentWebActivity.LoadContent(activity, content, composer, 0x00000040)
        @Suppress("KotlinConstantConditions")
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
