package com.jalladex.carrefouruae.feature.checkout

import kotlin.jvm.internal.Ref
import app.compose.TradeInBottomSheetFragment

/**
 * Dismisses the sheet held in [sheetRef], if any.
 */
class CheckoutDismissSheetAction(
    private val sheetRef: Ref.ObjectRef<TradeInBottomSheetFragment?>,
) : Function0<Unit> {
    override fun invoke() {
        // The ref is read at call time, so a sheet assigned after construction is still dismissed.
        sheetRef.element?.dismiss()
    }
}
