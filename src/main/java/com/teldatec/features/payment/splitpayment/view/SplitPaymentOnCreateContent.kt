/*
 * A composable entry point that passes the split-payment activity and its content string to the
 * activity's static LoadContent routine.
 */
package com.teldatec.features.payment.splitpayment.view

import androidx.compose.runtime.Composable

internal class SplitPaymentOnCreateContent(
    private val activity: SplitPaymentWebActivity,
    private val content: String,
) {
    @Composable
    operator fun invoke() {
        SplitPaymentWebActivity.LoadContent(activity, content)
    }
}
