/*
 * A click handler that finishes the given debit-card payment activity when it is invoked.
 */
package com.teldatec.features.payment.splitpayment.view

internal class DebitCardFinishAction(
    private val activity: DebitCardSplitPaymentWebActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
