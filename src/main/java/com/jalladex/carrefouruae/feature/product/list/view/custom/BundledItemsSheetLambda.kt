/*
 * Middle layer of the bundled-items sheet: it receives the dismiss action from addBottomSheet and
 * wraps the content in bottomSheetWithTitle under the given title. The body is
 * BundledItemsContentLambda, keyed 775424821, which is the same key that lambda uses for its trace
 * event.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import widgets.bottomsheet.bottomSheetWithTitle

class BundledItemsSheetLambda(
    private val title: String,
    private val items: List<SingleSourceContract>,
    private val view: AddRemoveProductInCartView
) : Function3<(() -> Unit), Composer, Int, Unit> {
    override fun invoke(p1: () -> Unit, composer: Composer, changed: Int) {
        var changed1 = changed
        // Record whether the dismiss action differs from the previous composition
        if (changed1 and 0b1110 == 0) {
            changed1 = changed1 or if (composer.changed(p1)) 0b0100 else 0b0010
        }
        // Example: changed = 16 with an unchanged dismiss action gives changed1 = 18, and 18 and
        // 0b1011011 = 18, so the body is skipped. With a changed action, changed1 = 20, the masked
        // value is 16, and the body recomposes.
        if (changed1 and 0b1011011 == 0b0010010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    586417880,
                    changed1,
                    -1,
                    "com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView.openBottomSheetForBundledItems.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AddRemoveProductInCartView.kt:509)"
                )
            }
            // The dismiss bits (1 to 3) move to bits 7 to 9 and 0b0110 is added. For example,
            // changed1 = 18 shifts to 1152, masking gives 128, and adding 6 gives 134.
            bottomSheetWithTitle(
                composableLambda(composer, 775424821, true, BundledItemsContentLambda(items, view)),
                title1 = title,
                onBottomSheetDismiss = p1,
                composer = composer,
                changed = changed1 shl 6 and 0b1110000000 or 0b0110
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
