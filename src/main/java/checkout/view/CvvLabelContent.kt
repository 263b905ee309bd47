/*
 * Composes the CVV label for the payment card form by looking up the localized card_cvv string and
 * handing it to paymentTextFieldLabel. It skips when nothing changed and the composer can skip.
 * Otherwise it brackets its work in trace events, which are emitted only while tracing runs.
 * PaymentMethodsComposableSingletons wraps it under key -1008064955.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.cysanex.base.R
import app.ui.util.LocalizedStrings

object CvvLabelContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -1008064955,
                changed,
                -1,
                "com.teldatec.features.checkout.view.ComposableSingletons\$CheckoutPaymentMethodsViewKt.lambda-1.<anonymous> (CheckoutPaymentMethodsView.kt:304)",
            )
        }
        // The label reads no captured state, which is why one shared object can serve every use.
        paymentTextFieldLabel(
            text =
                LocalizedStrings.rememberLocalizedString(
                    R.string.card_cvv,
                    composer,
                    0,
                ),
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
