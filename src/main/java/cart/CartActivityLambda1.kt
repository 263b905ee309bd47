/*
 * Composable body that draws CheckoutBar.Content between optional trace markers. The trace key is
 * the same number that CartActivityComposables uses when it registers this lambda.
 */
package cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import checkoutview.CheckoutBar

@Suppress("LocalVariableName")
internal object CartActivityLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped when the masked change flags equal 2 and the composer allows
        // skipping. For example, changed = 2 gives 2 and 0xb = 2, so the earlier output is kept;
        // changed = 3 gives 3, so it draws again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -845530146,
                changed,
                -1,
                "com.example.shop.feature.checkout.cart.view.activity.ComposableSingletons\$CartActivityKt.lambda-1.<anonymous> (CartActivity.kt:453)"
            )
        }
        CheckoutBar.Content(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
