package app.productlisting

import androidx.compose.runtime.MutableState
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductItemState
import com.jalladex.carrefouruae.feature.product.list.view.custom.QuantityChangeListener
import com.cysanex.base.utils.ProductPriceHelper

/** Recalculates the prices of a deal item when its value changes. */
internal class ProductPriceUpdateListener(
    private val states: List<MutableState<ProductItemState>>,
    private val fragment: ProductListingFragment,
) : QuantityChangeListener {
    override fun onQuantityChanged(productId: String?, quantity: Double?) {
        // Returns without changes when the id is unknown, the quantity is null, the item has no
        // contract, or the fragment has no context.
        val state = states.find { it.value.productId == productId } ?: return
        val stateValue = state.value
        val quantityValue = quantity ?: return
        val product = stateValue.contract ?: return
        val context = fragment.context ?: return
        val valueDouble = quantityValue.toDouble()
        val weightedValue = ProductPriceHelper.calculateWeightedValue(context, valueDouble, product)
        val weightedTotal = ProductPriceHelper.calculateWeightedTotal(context, valueDouble, product)
        // Only the first state with this id gets a copy that holds both new totals.
        val index = states.indexOfFirst { it.value.productId == productId }
        if (index > -1) {
            states[index].value = states[index].value.copy(
                weightedTotal = weightedTotal,
                weightedValue = weightedValue,
            )
        }
    }
}
