/*
 * Bottom sheet that shows only what its layout declares, styled with the shared return sheet
 * theme; initiView binds nothing.
 */
package com.teldatec.features.postorder.myorders.fragments

import postorder.ui.binding.FragmentReturnQuantityInfoBottomSheetBinding
import com.cysanex.base.presentation.BaseComponentBottomSheet
import com.teldatec.features.postorder.R
import app.postorder.di.PostOrderComponent2
import javax.inject.Inject
import postorder.viewmodel.PostOrderViewModel

class ReturnQuantityInfoBottomSheet : BaseComponentBottomSheet<FragmentReturnQuantityInfoBottomSheetBinding>() {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    override fun getLayout(): Int = R.layout.fragment_return_quantity_info_bottom_sheet

    override fun getTheme(): Int {
        return R.style.ReturnBottomSheetStyle
    }

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    /**
     * No data or listeners are bound, so the sheet's content depends on the layout alone.
     */
    override fun initiView() {

    }
}
