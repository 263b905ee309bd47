/*
 * Handles the same three cold-cut button clicks as the contract-based handler, but reads the
 * product from the fragment at click time instead of holding one. Both pack actions dismiss the
 * sheet and open the special-instruction sheet, with "no_instruction" for a new pack or
 * "instruction_exists" for a replacement. The change action refills the sheet from the offer list
 * and updates its empty state.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import pdp.coldcut.ColdCutChangeBottomSheet
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.AddAnotherPackColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ChangeCustomizationColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ColdCutButtonsClicks
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ReplaceCurrentPackColdCut
import localization.getFragmentString

internal class ColdCutDialogClickHandler(
    private val sheet: ColdCutChangeBottomSheet,
    private val fragment: ProductDetailFragment,
) : (ColdCutButtonsClicks) -> Unit {
    override fun invoke(it: ColdCutButtonsClicks) {
        if (it is AddAnotherPackColdCut) {
            sheet.dismiss()
            // When the fragment's product is null the sheet has already been dismissed and nothing
            // replaces it, so the click ends with no sheet shown.
            fragment.product?.let { contract ->
                fragment.showSpecialInstructionSheet(
                    product = contract,
                    title = fragment.getFragmentString(R.string.your_customization),
                    instructionType = "no_instruction",
                )
            }
        } else if (it is ReplaceCurrentPackColdCut) {
            sheet.dismiss()
            fragment.product?.let { contract ->
                fragment.showSpecialInstructionSheet(
                    product = contract,
                    title = fragment.getFragmentString(R.string.your_customization),
                    instructionType = "instruction_exists",
                )
            }
        } else if (it is ChangeCustomizationColdCut) {
            sheet.setItems(fragment.offerList)
            sheet.updateEmptyState()
        }
    }
}
