/*
 * Dismisses the sheet held in the shared reference, tolerating state loss, clears that reference,
 * then asks the page to clear its QR sheet.
 */
package com.teldatec.features.payment.lorletix.fragment

import kotlin.jvm.internal.Ref
import app.compose.TradeInBottomSheetFragment

internal class QrSheetDismisser(
    private val sheet: Ref.ObjectRef<TradeInBottomSheetFragment?>,
    private val page: WalletsLandingPage,
) : Function0<Unit> {
    override fun invoke() {
        sheet.element?.dismissAllowingStateLoss()
        sheet.element = null
        page.clearQrSheet()
    }
}
