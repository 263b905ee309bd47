/*
 * Innermost layer of the bundled-items sheet: it fills the sheet body with
 * ProductListingBottomSheet for the given items. Bundle offers, plus the cart state's product code
 * and offer id, are read from the view's addRemoveProductHelper at each composition. The listing
 * therefore shows whatever the helper holds at that moment, not values captured when the lambda
 * was built.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.jalladex.persistence.data.product.contract.SingleSourceContract

class BundledItemsContentLambda(
    private val items: List<SingleSourceContract>,
    private val view: AddRemoveProductInCartView
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the same skip rule as the outer sheet layer: the body is skipped only when changed
        // and 0b1011 equals 0b0010 and the composer is skipping.
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    775424821,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView.openBottomSheetForBundledItems.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AddRemoveProductInCartView.kt:511)"
                )
            }
            // getCartState is called separately for productCode and for offerId. Both values come
            // from the helper, not from the items list.
            ProductListingBottomSheet.showBottomSheet(
                items,
                view.addRemoveProductHelper.getBundleOffers(),
                view.addRemoveProductHelper.getCartState().productCode,
                view.addRemoveProductHelper.getCartState().offerId,
                composer = composer,
                changed = 0b1000
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
