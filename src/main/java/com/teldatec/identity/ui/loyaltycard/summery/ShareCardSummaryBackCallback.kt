/*
 * Wraps a back-press lambda as a zero-argument function object whose invoke runs that lambda.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import kotlin.jvm.internal.Lambda

private class ShareCardSummaryBackCallback(
    private val onBasePressedCallback: () -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onBasePressedCallback()
    }
}
