/*
 * Composable back arrow for the checkout toolbar. It draws the filled ArrowBack icon with the
 * localized back label as its content description. Its modifier goes through ModifierExt.flipIfRtl
 * together with the current LocalContext value, and its tint is black or white depending on
 * isLightToolbar.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Icon
import com.teldatec.features.cart.R
import androidx.compose.material.icons.Icons.Filled
import androidx.compose.ui.graphics.Color
import icons.ArrowBackIcon
import modifier.ModifierExt

/**
 * Back icon content of [CheckoutActivity.Toolbar].
 */
class CheckoutToolbarBackButtonContent(
    private val activity: CheckoutActivity,
) : Function2<Composer, Int, Unit> {
    /**
     * The opt-in covers the composer.consume call below, which reads LocalContext directly.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when changed masked with 0xb equals 2 and composer is skipping;
        // changed=0 masks to 0, so the icon is drawn.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -59493590,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.Toolbar.<anonymous>.<anonymous> (CheckoutActivity.kt:638)",
                )
            }
            Icon(
                ArrowBackIcon.getArrowBack(Filled),
                activity.getString(R.string.label_back),
                ModifierExt.flipIfRtl(Modifier, composer.consume(LocalContext)),
                if (activity.isLightToolbar()) {
                    Color.Black
                } else {
                    Color.White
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
