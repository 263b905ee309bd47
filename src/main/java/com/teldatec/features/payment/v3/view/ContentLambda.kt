package com.teldatec.features.payment.v3.view

import androidx.compose.runtime.Composable

internal class ContentLambda(
    private val activity: PaymentWebActivityV3,
) {
    @Composable
    operator fun invoke() {
        activity.PaymentWebContent()
    }
}
