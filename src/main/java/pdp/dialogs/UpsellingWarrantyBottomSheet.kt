/*
 * Offers extended warranty products in a horizontal list inside a bottom sheet, and reports the
 * user's choice through a callback. newInstance stores the products in the arguments, and
 * initiView builds an ExtendedWarrantyAdapter over them with this sheet as its
 * ServiceProductListener. Selections made in the adapter are stored in selectedProduct. Confirm
 * passes that product to the callback registered with setServiceProductListener, and clear passes
 * null; in both cases the sheet then closes.
 */
package pdp.dialogs

import app.pdp.adapters.ExtendedWarrantyAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.WarrantyType
import com.cysanex.base.presentation.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.UpsellingWarrantyBinding
import listeners.ServiceProductListener

class UpsellingWarrantyBottomSheet : BaseFragment<UpsellingWarrantyBinding>(), ServiceProductListener {
    companion object Factory {
        fun newInstance(list: ArrayList<ServiceProductContract>): UpsellingWarrantyBottomSheet {
            return UpsellingWarrantyBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("LIST", list)
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.layout_upselling_extended_warranty

    /**
     * Receives the chosen product, or null when the user clears. It is invoked just before the
     * sheet closes.
     */
    private var serviceProductListener: ((ServiceProductContract?) -> Unit)? = null
    /**
     * Changed only by onServiceProductSelected and by onClearClick, and null until the adapter
     * reports a selection.
     */
    private var selectedProduct: ServiceProductContract? = null

    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BaseBottomSheetTopRoundDialog
    }

    override fun initiView() {
        val list = arguments?.getParcelableArrayList<ServiceProductContract>("LIST") ?: arrayListOf()
        // When the list is empty no adapter is attached, but the buttons below are still wired.
        // Confirming then reports selectedProduct, which stays null because no adapter can report
        // a selection.
        if (context != null && list.isNotEmpty()) {
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            // Passing this sheet as the listener routes the adapter's selection callbacks into
            // onServiceProductSelected.
            val warrantyAdapter = ExtendedWarrantyAdapter(recyclerView.context, list, this, null)
            warrantyAdapter.lockSelection()
            warrantyAdapter.selectFirst()
            recyclerView.adapter = warrantyAdapter
        }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.clearButton.setOnClickListener { onClearClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    fun setServiceProductListener(call: (ServiceProductContract?) -> Unit) {
        serviceProductListener = call
    }

    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    private fun onClearClick(view: View) {
        selectedProduct = null
        confirmSelection()
    }

    /**
     * The callback runs before the dismiss. dismissAllowingStateLoss closes the sheet even after
     * the host's state has been saved, where a plain dismiss would throw.
     */
    private fun confirmSelection() {
        serviceProductListener?.invoke(selectedProduct)
        dismissAllowingStateLoss()
    }

    fun showWarrantySheet(manager: FragmentManager) {
        show(manager, "UpsellingWarrantyBottomSheet")
    }

    override fun onWarrantyTypeSelected(warrantyType: WarrantyType) {
        // No-op.
    }

    override fun onSelectionReset() {
        // No-op.
    }

    /**
     * The warranty type is ignored; only the product is kept for confirmSelection.
     */
    override fun onServiceProductSelected(serviceProduct: ServiceProductContract?, type: WarrantyType?) {
        selectedProduct = serviceProduct
    }
}
