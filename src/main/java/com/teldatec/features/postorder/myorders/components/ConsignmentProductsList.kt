/*
 * Shows the products of one consignment in a data-binding layout that is inflated into this
 * FrameLayout. bindConsignment sets the item count and shows or hides the out-of-stock and
 * cancelled summary itself. It hands the item groups, order, consignment and view model to the
 * binding and then forces the binding to run immediately. A null consignment, or any null list on
 * it, is treated as empty.
 */
package com.teldatec.features.postorder.myorders.components

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup
import com.teldatec.features.postorder.data.models.orderhistory.Order
import databinding.ConsignmentProductsBinding
import app.readwrite.intOrZero
import app.postorder.display.formatItemsCount
import app.postorder.display.formatOosAndCancelled
import postorder.viewmodel.PostOrderViewModel
import app.widget.hide
import app.widget.show

class ConsignmentProductsList @JvmOverloads constructor(context: Context,
                                   attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's only child at
     * construction, and callers reach its views through this field.
     */
    var binding: ConsignmentProductsBinding = ConsignmentProductsBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindConsignment(navigationViewModel: PostOrderViewModel, order: Order?, consignment: Consignment?) {
        // Each list falls back to an empty list, so a null consignment binds with all four lists
        // empty.
        var oosItems: List<ItemGroup> = consignment?.oosItems ?: arrayListOf()
        val subsItems: List<ItemGroup> = consignment?.substitutedItems?: arrayListOf()
        val cancelledItems: List<ItemGroup> = consignment?.cancelledItems?: arrayListOf()
        val availableItems: List<ItemGroup> = consignment?.availableItems?: arrayListOf()

        val resources: Resources = context.resources
        // This is null when the consignment or its items list is null, and it is passed through
        // intOrZero before formatting.
        val productsCount = consignment?.items?.size

        binding.productsCount.text = formatItemsCount(context, resources, productsCount.intOrZero())

        // The summary counts single items across groups: two out-of-stock groups holding 1 and 3
        // items and no cancelled groups pass 4 and 0.
        if (oosItems.isNotEmpty() || cancelledItems.isNotEmpty()) {
            show(binding.tvProductsOosSummary)
            binding.tvProductsOosSummary.text = formatOosAndCancelled(
                context,
                oosItems.flatMap { it.items }.size,
                cancelledItems.flatMap { it.items }.size
            )
        } else {
            hide(binding.tvProductsOosSummary)
        }
        binding.availableItems = availableItems
        // Substituted items are flattened to single items here, while the available, out-of-stock
        // and cancelled lists stay as groups.
        binding.substitutedItems = subsItems.flatMap { it.items }

        binding.oosItems = oosItems
        binding.cancelledItems = cancelledItems
        binding.navigationViewModel = navigationViewModel
        binding.order = order
        binding.consignment = consignment
        // Applies all the variables set above now instead of on the next frame, so the views are
        // current when this method returns.
        binding.executePendingBindings()
    }
}
