/*
 * Offers a list of return quantities in a bottom sheet and sends the chosen one back to the
 * caller. The list and the preselected value come from the quantities bundle held by the shared
 * PostOrderViewModel. A tap returns the choice through the fragment result API, keyed
 * "QUANTITY_PICKER_REQUEST_CODE", under "QUANTITY", and closes the sheet.
 */
package com.teldatec.features.postorder.myorders.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import postorder.ui.QuantityAdapter
import postorder.ui.binding.FragmentReturnQuantityBottomSheetBinding
import com.cysanex.base.presentation.BaseComponentBottomSheet
import com.teldatec.features.postorder.R
import app.postorder.di.PostOrderComponent2
import javax.inject.Inject
import postorder.viewmodel.PostOrderViewModel

class ReturnQuantityBottomSheet : BaseComponentBottomSheet<FragmentReturnQuantityBottomSheetBinding>(), QuantityAdapter.OnQuantitySelectedListener {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    override fun getLayout(): Int = R.layout.fragment_return_quantity_bottom_sheet

    override fun getTheme(): Int {
        return R.style.ReturnBottomSheetStyle
    }

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    override fun initiView() {
        binding.setListener(this)
        // Both reads give null when the bundle LiveData has no value yet, leaving the list and the
        // selection unset.
        binding.setQuantities(navigationViewModel.getQuantitiesBundle().value?.getStringArrayList("quantities"))
        binding.setSelectedQuantity(navigationViewModel.getQuantitiesBundle().value?.getString("QUANTITY"))
        // Applies the bindings at once instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    override fun onQuantitySelected(qty: String?) {
        // A null quantity is still delivered as a result, so the listener must handle it.
        bundleOf("QUANTITY" to qty).also {
            setFragmentResult("QUANTITY_PICKER_REQUEST_CODE", it)
            dismiss()
        }
    }
}
