/*
 * Renders a lazy-list item that draws the checkout section spacer, with its top padding taken from
 * Dimensions.sectionSpacing(). The invoke method returns early when nothing needs recomposing.
 * Otherwise it wraps the spacer call in trace events, which are emitted only while tracing is
 * active. CheckoutPageComposableSingletons wraps this object under the same key that is passed to
 * traceEventStart.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import dimens.Dimensions
import androidx.compose.foundation.layout.padding

object CheckoutPageSpacerContent : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        defaultsChanged: Int,
    ) {
        // Nothing changed since the last composition: skip this group.
        if ((defaultsChanged and 0x51) == 16) {
            // Skipping needs both conditions: the changed bits must report unchanged inputs, and
            // the composer must be in a skipping pass. If either is false, the spacer is composed
            // again.
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -273258370,
                defaultsChanged,
                -1,
                "com.teldatec.features.checkout.view.ComposableSingletons\$CheckoutPageKt.lambda-1.<anonymous> (CheckoutPage.kt:332)",
            )
        }
        // Mask 13 leaves every padding side at its default except the top one.
        checkoutSectionSpacer(
            Modifier.padding(top = Dimensions.sectionSpacing()),
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
