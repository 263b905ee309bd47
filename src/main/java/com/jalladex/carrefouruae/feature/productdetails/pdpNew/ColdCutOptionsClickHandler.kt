/*
 * Any click on the cold-cut selection sheet, whatever its type, dismisses that sheet. It then
 * shows a fresh change sheet in the fragment's child fragment manager with an empty tag, and sets
 * a dialog click handler bound to that new sheet as its listener.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import pdp.coldcut.ColdCutChangeBottomSheet
import pdp.coldcut.ColdCutSelectionBottomSheet
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ColdCutButtonsClicks

internal class ColdCutOptionsClickHandler(
    private val sheet: ColdCutSelectionBottomSheet,
    private val fragment: ProductDetailFragment,
) : (ColdCutButtonsClicks) -> Unit {
    override fun invoke(it: ColdCutButtonsClicks) {
        sheet.dismiss()
        val coldCutChangeBottomSheet = ColdCutChangeBottomSheet()
        coldCutChangeBottomSheet.show(fragment.childFragmentManager, "")
        coldCutChangeBottomSheet.setActionListener(
            ColdCutDialogClickHandler(coldCutChangeBottomSheet, fragment),
        )
    }
}
