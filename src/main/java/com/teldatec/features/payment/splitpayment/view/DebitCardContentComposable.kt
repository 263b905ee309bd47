/*
 * Draws the back icon button for the debit-card payment screen; a tap runs DebitCardFinishAction,
 * which closes the activity passed in.
 */
package com.teldatec.features.payment.splitpayment.view

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import payment.splitpayment.compose.DebitCardSplitPaymentComposables

internal class DebitCardContentComposable(
    private val activity: DebitCardSplitPaymentWebActivity,
) {
    @Composable
    operator fun invoke() {
        val backIconLambda =
            DebitCardSplitPaymentComposables.backIconLambda
        // modifier, enabled and interactionSource fall back to their defaults
        IconButton(
            onClick = DebitCardFinishAction(activity),
            content = backIconLambda,
        )
    }
}
