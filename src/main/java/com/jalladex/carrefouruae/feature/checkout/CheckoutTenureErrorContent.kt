/*
 * Composable for the not-eligible sheet. It reads the valu block of the current country config and
 * shows its title and its two error descriptions in ValuNotEligibleBottomSheetContent. That
 * sheet's dismiss callback closes errorBottomSheet on the activity and clears the reference to it.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.switchcountry.ValuCheckoutLocalized
import instalment.bottomsheet.ValuNotEligibleBottomSheetContent

/**
 * Error sheet content built in [CheckoutActivity.observeValueTenureResponse].
 */
class CheckoutTenureErrorContent(
    private val activity: CheckoutActivity,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1653080075,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.observeValueTenureResponse.<anonymous>.<anonymous> (CheckoutActivity.kt:1192)",
                )
            }
            // If any step of the config chain is null, valu is null, and all three texts then
            // reach the sheet as null rather than as default values.
            val valu: ValuCheckoutLocalized? =
                CountryConfigHelper
                    .getCountryConfig()
                    ?.checkoutLocalized
                    ?.valu
            // A new dismiss action, holding only the activity, is built on each run of the body.
            ValuNotEligibleBottomSheetContent(
                valu?.tenureTitle,
                valu?.errorDesc1,
                valu?.errorDesc2,
                CheckoutTenureErrorDismissAction(activity),
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
