/*
 * A composable entry point for the Tabby screen that marks the activity as loading before it asks
 * the activity to load the content string.
 */
package com.teldatec.features.payment.splitpayment.view

import androidx.compose.runtime.Composable

internal class TabbyOnCreateContent(
    private val activity: TabbySplitPaymentWebActivity,
    private val content: String,
) {

    @Composable
    operator fun invoke() {
        TabbySplitPaymentWebActivity.setLoading(activity, true)

        TabbySplitPaymentWebActivity.LoadContent(activity, content)
    }
}
