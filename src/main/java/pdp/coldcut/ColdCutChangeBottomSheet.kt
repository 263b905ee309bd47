/*
 * Shows a cold-cut change sheet as a bottom-sheet dialog. Items passed to setItems before the view
 * is built decide whether the empty-state layout or the items layout is visible, and
 * updateEmptyState repeats that check later. The add, replace and change-customization buttons
 * each send a fixed ColdCutButtonsClicks value to one optional listener, while close only
 * dismisses. When the dialog shows, the sheet is forced fully expanded and locked against
 * dragging.
 */
package pdp.coldcut

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.AddAnotherPackColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ChangeCustomizationColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ColdCutButtonsClicks
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ReplaceCurrentPackColdCut
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ColdCutSheetBinding

class ColdCutChangeBottomSheet : BaseFragment<ColdCutSheetBinding>() {

    private val coldCutItems = mutableListOf<String>()

    private var actionListener: ((ColdCutButtonsClicks) -> Unit)? = null

    override fun getTheme(): Int = R.style.pdp_bottom_sheet_dialog

    /**
     * The `theme` passed here is the style returned by getTheme above, so the dialog is built with
     * that bottom-sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getLayout(): Int {
        return R.layout.view_changeflow_freshcut
    }

    override fun initiView() {
        // The expansion waits for the show event because the dialog's sheet container is looked up
        // from the shown dialog; if `dialog` is null, no listener is set and the sheet keeps its
        // default state.
        dialog?.setOnShowListener { dialog ->
            expandSheet(dialog)
        }

        // This reads only the items present when the view is initialised, so items added
        // afterwards need a call to updateEmptyState.
        if (coldCutItems.isEmpty()) {
            binding.noItemsLayout.visibility = View.VISIBLE
            binding.itemsLayout.visibility = View.GONE
        } else {
            binding.noItemsLayout.visibility = View.GONE
            binding.itemsLayout.visibility = View.VISIBLE
        }

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.addAnotherPackButton.setOnClickListener(::onAddAnotherPackClicked)
        binding.replaceCurrentPackButton.setOnClickListener(::onReplacePackClicked)
        binding.changeCustomizationButton.setOnClickListener(::onChangeCustomizationClicked)
    }

    // -------------------------
    // Button Click Handlers
    // -------------------------

    private fun onCloseClicked(view: View) = dismiss()

    /**
     * With no listener set, the click is silently ignored.
     */
    private fun onAddAnotherPackClicked(view: View) =
        actionListener?.invoke(AddAnotherPackColdCut)

    private fun onReplacePackClicked(view: View) =
        actionListener?.invoke(ReplaceCurrentPackColdCut)

    private fun onChangeCustomizationClicked(view: View) =
        actionListener?.invoke(ChangeCustomizationColdCut)

    // -------------------------
    // Sheet Expansion
    // -------------------------

    private fun expandSheet(dialogInterface: DialogInterface) {
        // The cast relies on onCreateDialog having built a BottomSheetDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(
            com.google.android.material.R.id.design_bottom_sheet
        )

        // If the container view is not found, the sheet is left as it is.
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Turning off dragging stops the user from swiping the expanded sheet down.
            behavior.isDraggable = false
        }
    }

    // -------------------------
    // Public Methods
    // -------------------------

    fun setItems(list: List<String>?) {
        // A null list changes nothing, and items are appended rather than replaced, so calls with
        // ["a"] and then ["b", "a"] leave ["a", "b", "a"].
        list?.let {
            coldCutItems.addAll(it)
        }
    }

    fun setActionListener(listener: ((ColdCutButtonsClicks) -> Unit)?) {
        this.actionListener = listener
    }

    /**
     * This touches `binding`, so it must run only after the view has been created.
     */
    fun updateEmptyState() {
        if (coldCutItems.isEmpty()) {
            binding.noItemsLayout.visibility = View.VISIBLE
            binding.itemsLayout.visibility = View.GONE
        } else {
            binding.noItemsLayout.visibility = View.GONE
            binding.itemsLayout.visibility = View.VISIBLE
        }
    }
}
