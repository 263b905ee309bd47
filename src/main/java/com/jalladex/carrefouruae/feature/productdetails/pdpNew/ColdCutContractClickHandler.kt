/*
 * Routes button clicks from a cold-cut change bottom sheet for a product contract fixed at
 * construction. Add-another-pack and replace-current-pack both dismiss the sheet and open the
 * fragment's special-instruction sheet with the customization title, differing only in the
 * instruction type passed ("no_instruction" versus "instruction_exists"). Change-customization
 * keeps the sheet open and reloads it from the fragment's offer list. A click matching none of the
 * three branches does nothing.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import pdp.coldcut.ColdCutChangeBottomSheet
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.AddAnotherPackColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ChangeCustomizationColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ColdCutButtonsClicks
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ReplaceCurrentPackColdCut
import localization.getFragmentString

internal class ColdCutContractClickHandler(
    private val sheet: ColdCutChangeBottomSheet,
    private val fragment: ProductDetailFragment,
    private val contract: ProductContract,
) : (ColdCutButtonsClicks) -> Unit {
    override fun invoke(it: ColdCutButtonsClicks) {
        if (it is AddAnotherPackColdCut) {
            sheet.dismiss()
            fragment.showSpecialInstructionSheet(
                product = contract,
                title = fragment.getFragmentString(R.string.your_customization),
                instructionType = "no_instruction",
            )
        } else if (it is ReplaceCurrentPackColdCut) {
            sheet.dismiss()
            fragment.showSpecialInstructionSheet(
                product = contract,
                title = fragment.getFragmentString(R.string.your_customization),
                instructionType = "instruction_exists",
            )
        } else if (it == ChangeCustomizationColdCut) {
            // The items are set before the empty state is refreshed, so the empty state reflects
            // the offer list just loaded.
            sheet.setItems(fragment.offerList)
            sheet.updateEmptyState()
        }
    }
}
