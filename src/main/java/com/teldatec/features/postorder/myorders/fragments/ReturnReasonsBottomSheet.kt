/*
 * Lists return reasons in a bottom sheet and hands the tapped reason back to the caller. Reasons
 * are read as a parcelable list under "reasons" from the shared PostOrderViewModel's reasons
 * bundle. A selection is posted as a fragment result keyed "REASON_PICKER_REQUEST_CODE", under
 * "REASON", and the sheet is then dismissed.
 */
package com.teldatec.features.postorder.myorders.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import postorder.ui.ReturnReasonAdapter
import postorder.ui.binding.FragmentReturnReasonsBottomSheetBinding
import com.cysanex.base.presentation.BaseComponentBottomSheet
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import app.postorder.di.PostOrderComponent2
import javax.inject.Inject
import postorder.viewmodel.PostOrderViewModel

class ReturnReasonsBottomSheet : BaseComponentBottomSheet<FragmentReturnReasonsBottomSheetBinding>(), ReturnReasonAdapter.OnReasonSelectedListener {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    override fun getLayout(): Int = R.layout.fragment_return_reasons_bottom_sheet

    override fun getTheme(): Int {
        return R.style.ReturnBottomSheetStyle
    }

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    override fun initiView() {
        binding.setListener(this)
        // Gives null when the bundle has no value or no "reasons" entry, so the list binds empty.
        binding.setReasons(navigationViewModel.getReasonsBundle().value?.getParcelableArrayList("reasons"))
        binding.executePendingBindings()
    }

    override fun onReasonSelected(reason: ReturnReason?) {
        // The reason goes into the bundle as a parcelable, and null is passed through unchanged.
        bundleOf("REASON" to reason).also {
            setFragmentResult("REASON_PICKER_REQUEST_CODE", it)
            dismiss()
        }
    }
}
