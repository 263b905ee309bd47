/*
 * Wraps the activity's PaymentWebContent composable in an object that can be invoked like a
 * composable lambda.
 */
package com.teldatec.features.payment.v3.view

import com.jalladex.carrefour.instore.ui.activity.InStoreV3PaymentWebActivity
import androidx.compose.runtime.Composable

internal class ContentLambda(
    private val activity: InStoreV3PaymentWebActivity,
) {
    @Composable
    operator fun invoke() {
        activity.PaymentWebContent()
    }
}
