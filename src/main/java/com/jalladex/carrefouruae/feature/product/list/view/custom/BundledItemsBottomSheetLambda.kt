/*
 * Composes the bundled-items bottom sheet for an AddRemoveProductInCartView. It calls
 * addBottomSheet with BundledItemsSheetLambda as the sheet content, and that lambda nests
 * BundledItemsContentLambda, so title, items and view pass down the three layers unchanged.
 * BundledItemsQuantityRefresher, built over the same item list, is handed to addBottomSheet as
 * onProductSpawned.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import widgets.bottomsheet.addBottomSheet

class BundledItemsBottomSheetLambda(
    private val title: String,
    private val items: List<SingleSourceContract>,
    private val view: AddRemoveProductInCartView
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the changed bits masked with 0b1011 equal 0b0010 and the
        // composer allows skipping. For example, changed = 2 gives 2 and 11 = 2, so the body is
        // skipped. With changed = 3 the result is 3, so the sheet is composed.
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1897881047,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView.openBottomSheetForBundledItems.<anonymous>.<anonymous>.<anonymous> (AddRemoveProductInCartView.kt:507)"
                )
            }
            // The content lambda is registered under key 586417880, which is the same key
            // BundledItemsSheetLambda reports when it traces.
            addBottomSheet(
                onBottomSheetDismiss = null,
                bottomSheetContent = composableLambda(composer, 586417880, true, BundledItemsSheetLambda(title, items, view)),
                shouldHandleExpandedItems = true,
                onProductSpawned = BundledItemsQuantityRefresher(view, items),
                composer = composer,
                changed = 3120,
                changed1 = 0b01
            )
            // Start and end are both guarded by isTraceInProgress, so they stay paired only while
            // tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
