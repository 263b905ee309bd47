package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.g1_2
import com.teldatec.features.cart.R
import n1.n1_2
import o1.b_2
import o2.u1_2
import icons.a_2
import modifier.ModifierExt

/**
 * Back icon content of [CheckoutActivity.Toolbar].
 */
class CheckoutToolbarBackButtonContent(
    private val activity: CheckoutActivity,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips recomposition when no input changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are paired and run only while a trace is active.
            if (isTraceInProgress()) {
                traceEventStart(
                    -59493590,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.Toolbar.<anonymous>.<anonymous> (CheckoutActivity.kt:638)",
                )
            }
            n1_2.b(
                a_2.a(b_2.a),
                activity.getString(R.string.label_back),
                ModifierExt.flipIfRtl(Modifier, composer.consume(g1_2.g())),
                if (activity.isLightToolbar()) {
                    u1_2.b.a()
                } else {
                    u1_2.b.i()
                },
                composer,
                0,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
