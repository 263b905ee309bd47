/*
 * Shows cold-cut items in a RecyclerView inside a bottom-sheet dialog. setItems splits one
 * comma-separated string into a list and passes it to a ColdCutItemAdapter. The adapter exists
 * from construction, so items can be set before or after the view is built. The three action
 * buttons send fixed ColdCutButtonsClicks values to one optional listener. On show, the sheet is
 * expanded and locked against dragging.
 */
package pdp.coldcut

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.AddAnotherPackColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ChangeCustomizationColdCut
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ColdCutButtonsClicks
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.ReplaceCurrentPackColdCut
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ColdCutSheetBinding

class ColdCutSelectionBottomSheet : BaseFragment<ColdCutSheetBinding>() {

    /**
     * The adapter is attached to the RecyclerView in initiView and keeps whatever items setItems
     * gave it.
     */
    private val adapter = ColdCutItemAdapter()

    private var coldCutItems = mutableListOf<String>()

    private var actionListener: ((ColdCutButtonsClicks) -> Unit)? = null

    override fun getTheme(): Int = R.style.pdp_bottom_sheet_dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getLayout(): Int {
        return R.layout.view_changeflow_freshcut
    }

    override fun initiView() {
        dialog?.setOnShowListener { dialog ->
            expandSheet(dialog)
        }

        // The empty-state layout is hidden regardless of how many items there are, so an empty
        // list shows an empty items area.
        binding.noItemsLayout.visibility = View.GONE
        // A LinearLayoutManager without orientation arguments lays the items out vertically.
        binding.itemsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.itemsRecyclerView.adapter = adapter
        binding.itemsLayout.visibility = View.VISIBLE
        binding.closeButton.setOnClickListener(::onCloseClicked)

        binding.addAnotherPackButton.setOnClickListener(::onAddAnotherPackClicked)
        binding.replaceCurrentPackButton.setOnClickListener(::onReplacePackClicked)
        binding.changeCustomizationButton.setOnClickListener(::onChangeCustomizationClicked)
    }

    /** Close dialog when the close button is clicked */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /** Handle “Add Another Pack” click */
    private fun onAddAnotherPackClicked(view: View) {
        // With no listener set, the click is silently ignored.
        actionListener?.invoke(AddAnotherPackColdCut)
    }

    /** Handle “Replace Current Pack” click */
    private fun onReplacePackClicked(view: View) {
        actionListener?.invoke(ReplaceCurrentPackColdCut)
    }

    /** Handle “Change Customization” click */
    private fun onChangeCustomizationClicked(view: View) {
        actionListener?.invoke(ChangeCustomizationColdCut)
    }

    /** Expand the bottom sheet fully */
    private fun expandSheet(dialogInterface: DialogInterface) {
        // The cast relies on onCreateDialog having built a BottomSheetDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(
            com.google.android.material.R.id.design_bottom_sheet
        )

        // If the container view is not found, the sheet keeps its default state.
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }

    fun setActionListener(listener: ((ColdCutButtonsClicks) -> Unit)?) {
        this.actionListener = listener
    }

    fun setItems(list: String) {
        // This replaces any earlier list without trimming, so "ham, salami" gives "ham" and "
        // salami", and an empty string gives one empty item.
        coldCutItems = list.split(",").toMutableList()

        adapter.updateItems(coldCutItems)
        // A full data-set refresh redraws every row, whatever updateItems itself does.
        adapter.notifyDataSetChanged()
    }
}
