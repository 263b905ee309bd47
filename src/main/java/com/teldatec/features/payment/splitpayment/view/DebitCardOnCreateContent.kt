/*
 * A composable entry point that passes the activity and its content string to the activity's
 * static LoadContent routine.
 */
package com.teldatec.features.payment.splitpayment.view

import androidx.compose.runtime.Composable

internal class DebitCardOnCreateContent(
    private val activity: DebitCardSplitPaymentWebActivity,
    private val content: String,
) {
    @Composable
    operator fun invoke() {
        DebitCardSplitPaymentWebActivity.LoadContent(activity, content)
    }
}
