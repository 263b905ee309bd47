/*
 * Shows a bottom sheet for one order, read from the order data PostOrderViewModel already holds
 * rather than from arguments. initiView binds that order to the layout and has bindOrder fill the
 * text fields that need plural resources, string formatting or price formatting, and the close
 * icon pops this sheet off the navigation stack.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.view.View
import androidx.navigation.fragment.findNavController
import app.checkout.pricing.PriceFormatter
import app.postorder.di.PostOrderComponent2
import com.cysanex.base.presentation.BaseComponentBottomSheet
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Order
import postorder.ui.binding.FragmentOrderSummaryBottomSheetBinding
import postorder.viewmodel.PostOrderViewModel
import javax.inject.Inject

/**
 * The summary of the order last picked in the history (PostOrderViewModel.notifyOrderData): its
 * number, date, state, shipments, how it was paid and its total.
 */
class OrderSummaryBottomSheetFragment : BaseComponentBottomSheet<FragmentOrderSummaryBottomSheetBinding>() {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    override fun getLayout(): Int = R.layout.fragment_order_summary_bottom_sheet

    override fun getTheme(): Int {
        return R.style.ReturnBottomSheetStyle
    }

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    override fun initiView() {
        // The event has been handed to the screen that opened this sheet; its value stays readable.
        val order: Order? = navigationViewModel.getOrderData().value
        binding.order = order
        // With no order the layout gets null and the shipments, payment and total fields are left
        // unfilled.
        order?.let { bindOrder(it) }
        binding.ivClose.setOnClickListener { findNavController().popBackStack() }
    }

    private fun bindOrder(order: Order) {
        val context = requireContext()
        // A missing consignment list counts as 0 shipments; the count both picks the plural form
        // and fills it in, e.g. 2 gives the form for 2 with "2".
        val shipments = order.consignments?.size ?: 0
        binding.tvShipmentsCount.text = context.resources.getQuantityString(R.plurals.order_summary_shipments, shipments, shipments)
        // Only the first payment method is shown, by its method or else its provider; with
        // neither, or no methods at all, the line is hidden.
        val payment = order.paymentMethods?.firstOrNull()?.let { it.method ?: it.paymentProvider }
        binding.tvPaymentMethod.text = payment?.let { context.getString(R.string.order_summary_paid_with, it) }
        binding.tvPaymentMethod.visibility = if (payment == null) View.GONE else View.VISIBLE
        binding.tvOrderTotal.text = context.getString(
            R.string.order_summary_total,
            PriceFormatter.formatPrice(context, order.totalPrice, order.currencyCode)
        )
    }
}
