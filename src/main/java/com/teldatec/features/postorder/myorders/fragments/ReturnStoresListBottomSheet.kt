/*
 * Shows a fixed list of return stores in a bottom sheet and records which one the user taps. The
 * list is built in loadStores and bound with the sheet as listener. Each tap replaces
 * selectedStore. Confirm reports the selected store's name and display name to analytics and
 * closes the sheet. Cancel closes it without reporting anything.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.view.View
import postorder.ui.StoreAdapter
import postorder.ui.binding.FragmentReturnMethodsStoresBottomSheetBinding
import com.jalladex.persistence.data.checkout.shipment.Store
import com.cysanex.base.presentation.BaseComponentBottomSheet
import com.teldatec.features.postorder.R
import app.postorder.di.PostOrderComponent2
import javax.inject.Inject
import postorder.viewmodel.PostOrderViewModel
import postorder.analytics.ReturnAnalytics

class ReturnStoresListBottomSheet : BaseComponentBottomSheet<FragmentReturnMethodsStoresBottomSheetBinding>(), StoreAdapter.OnStoreSelectedListener {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var analytics: ReturnAnalytics

    /**
     * Null until the user taps a store; confirming before that logs null values.
     */
    private var selectedStore: Store? = null

    override fun getLayout(): Int = R.layout.fragment_return_methods_stores_bottom_sheet

    override fun getTheme(): Int {
        return R.style.OrderSummaryBottomSheetDialog
    }

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    override fun initiView() {
        binding.closeButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
        loadStores()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The selection is sent only to analytics here; nothing else receives it before dismiss.
        analytics.onRefundLocationConfirmClicked(selectedStore?.name, selectedStore?.displayName)
        dismiss()
    }

    fun loadStores() {
        // Six entries are built with only orderReturnLocation set, so every other Store field
        // keeps its constructor default.
        binding.setStores(arrayListOf(
            Store(orderReturnLocation = "Northgate Plaza, Grocery Outlet"),
            Store(orderReturnLocation = "Riverside Mall, Help Desk"),
            Store(orderReturnLocation = "Riverside Mall, Garage Level 2, Bays 12  & 14"),
            Store(orderReturnLocation = "Riverside Mall, Garage Level 2, Bays 12  & 14"),
            Store(orderReturnLocation = "Northgate Plaza, Grocery Outlet"),
            Store(orderReturnLocation = "Northgate Plaza, Grocery Outlet"),
        ))
        binding.setListener(this)
        binding.executePendingBindings()
    }

    override fun onStoreSelected(store: Store) {
        // The last tap wins; earlier selections are discarded.
        selectedStore = store
    }

}
