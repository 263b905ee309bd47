/*
 * Shows a bottom sheet where the user picks a cold-cut option for a product and reports the choice
 * back to the caller. Because newInstance attaches an empty bundle, the caller must set the
 * product contract, instruction type and selection listener before the content is composed. When
 * initiView runs, it registers a show listener that opens the sheet fully and locks dragging. It
 * then composes the responsive cold-cut UI from the contract's freshCut data. A pick dismisses the
 * dialog, and the picked banner is mapped to a product id through the combination map.
 */
package pdp.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentColdCutBinding
import pdp.uimanager.getColdCutResponsiveUi

class ColdCutBottomSheetFragment : BaseFragment<FragmentColdCutBinding>() {

    /**
     * Only read inside the composition; while it or its freshCut() result is null, nothing is
     * rendered.
     */
    private var productContract: ProductContract? = null
    /**
     * Any value other than the default "no_instruction" selects the replace button label instead
     * of the cold-cut label.
     */
    private var instructionType = "no_instruction"
    /**
     * Receives (itemId, productId) on a matched pick, or ("", "") when the picked banner is not in
     * the combination map.
     */
    private var selectionListener: ((String, String) -> Unit)? = null

    companion object {
        fun newInstance(): ColdCutBottomSheetFragment {
            val fragment = ColdCutBottomSheetFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * The cast holds because onCreateDialog always builds a BottomSheetDialog. Dragging is
         * turned off, so the sheet cannot be swiped down and closes through the cross icon or a
         * pick.
         */
        private fun expandBottomSheet(dialog: DialogInterface) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
        }
    }

    fun setInstructionType(type: String) {
        instructionType = type
    }

    fun setProductContract(productContract: ProductContract) {
        this.productContract = productContract
    }

    fun setSelectionListener(listener: ((String, String) -> Unit)?) {
        selectionListener = listener
    }

    /**
     * Uses the same tag as the promotion banner sheet, so a lookup by this tag cannot tell the two
     * apart.
     */
    fun showNotifyMe(fragmentManager: FragmentManager) {
        show(fragmentManager, "NotifyMeFragment")
    }

    override fun getLayout(): Int = R.layout.fragment_cold_cut

    override fun getTheme(): Int = R.style.pdp_bottom_sheet_dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun initiView() {
        dialog?.setOnShowListener { dialog ->
            expandBottomSheet(dialog)
        }

        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                // Returns from the content block early, leaving the sheet empty when no contract
                // or freshCut data is set.
                val item = productContract?.freshCut() ?: return@setContent
                val title = if (instructionType == "no_instruction") {
                    LocalizedStrings.getLocalizedString(context, R.string.button_coldcut_bottomsheet)
                } else {
                    LocalizedStrings.getLocalizedString(context, R.string.button_replace_bottomsheet)
                }

                getColdCutResponsiveUi(
                    uiConfig = item,
                    crossIconListener = { dialog?.dismiss() },
                    callbackListener = { itemId, banner ->
                        dialog?.dismiss()
                        val isBannerAvailable = productContract?.freshCut()
                            ?.combinations?.combinationMap
                            ?.containsKey(banner) == true

                        if (isBannerAvailable) {
                            val selectedBanner =
                                productContract?.freshCut()?.combinations?.combinationMap?.get(banner)
                            // If the banner key exists but its productId is null, the listener is
                            // not called at all. For example, banner "B1" mapped to productId "P9"
                            // calls listener(itemId, "P9").
                            selectedBanner?.productId?.let { selectionListener?.invoke(itemId, it) }
                        } else {
                            // Empty strings tell the listener that there is no valid selection.
                            selectionListener?.invoke("", "")
                        }
                    },
                    name = title
                )
            }
        }
    }
}
