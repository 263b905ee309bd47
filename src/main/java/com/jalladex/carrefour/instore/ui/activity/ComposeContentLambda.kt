/*
 * A no-argument composable object that runs the activity's PaymentWebContent with the activity as
 * its receiver.
 */
package com.jalladex.carrefour.instore.ui.activity

import androidx.compose.runtime.Composable

class ComposeContentLambda(
    private val activity: InStoreV3PaymentWebActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
            with(activity) {
                PaymentWebContent()
            }
    }
}
