/*
 * Composable for the instalment tenure picker. It builds ValuInstalmentBottomSheet from country
 * config texts and from the amount, currency and tenures of the wrapped response. It wires three
 * callbacks to the activity: dismiss clears tenureBottomSheet; picking a tenure dismisses that
 * sheet and then calls onTenureSelected; and the draggable flag is passed to the sheet's behavior.
 */
package com.jalladex.carrefouruae.feature.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.country.CountryConfigHelper
import com.cysanex.base.model.data.DataWrapper
import app.valu.tenure.ValuTenureResponse
import instalment.bottomsheet.ValuInstalmentBottomSheet

/**
 * Tenure sheet content built in [CheckoutActivity.observeValueTenureResponse].
 */
class CheckoutTenureSheetContent(
    private val d: DataWrapper<ValuTenureResponse>,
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
                    1207783059,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.checkout.CheckoutActivity.observeValueTenureResponse.<anonymous>.<anonymous> (CheckoutActivity.kt:1154)",
                )
            }
            // No argument is passed as null: missing title, subtitle and currency become empty
            // strings, a missing amount becomes 0.0, and missing tenures become an empty list.
            // getCountryConfig is called separately for the title and for the subtitle.
            ValuInstalmentBottomSheet(
                CountryConfigHelper.getCountryConfig()?.checkoutLocalized?.valu?.tenureTitle ?: "",
                CountryConfigHelper
                    .getCountryConfig()
                    ?.checkoutLocalized
                    ?.valu
                    ?.tenureSubTitle ?: "",
                d.data.amount ?: 0.0,
                d.data.currencyCode ?: "",
                d.data.tenures ?: ArrayList(),
                CheckoutTenureDismissAction(activity),
                CheckoutTenureSelectedAction(activity),
                CheckoutTenureDraggableAction(activity),
                composer,
                32768,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
