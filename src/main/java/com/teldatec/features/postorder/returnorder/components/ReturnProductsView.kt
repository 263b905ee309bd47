/*
 * A compound view that inflates its own binding and shows a ReturnOrder together with its
 * products, through one ProductListAdapter. The data-binding adapter lets layouts set the order
 * and two display flags. The flags go straight into binding variables, while the order goes
 * through setData, which also fills the list.
 */
package com.teldatec.features.postorder.returnorder.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import postorder.returnorder.ProductListAdapter
import bindings.ReturnProductsViewBinding

class ReturnProductsView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {

        /**
         * With requireAll = false, any attribute may be left out of a layout; omitted ones arrive
         * as null and are passed on as null.
         */
        @BindingAdapter("order", "showMoreButton", "showProducts", requireAll = false)
        @JvmStatic
        fun bindData(
            view: ReturnProductsView,
            order: ReturnOrder?,
            showMoreButton: Boolean?,
            showProducts: Boolean?
        ) {
            with(view.binding) {
                setShowMoreButton(showMoreButton)
                setShowProducts(showProducts)
                view.setData(order)
            }
        }
    }

    private lateinit var binding: ReturnProductsViewBinding
    /**
     * Created once in init and reused on every setData call, so the list keeps one adapter
     * instance for the view's lifetime.
     */
    private val adapter: ProductListAdapter

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ReturnProductsViewBinding.inflate(layoutInflater, this, true)

        adapter = ProductListAdapter()
    }

    fun setData(order: ReturnOrder?) {
        binding.productsList.adapter = adapter

        binding.order = order
        // When the order or its products are null, setProducts is not called and the adapter keeps
        // whatever list it already had.
        order?.let {
            it.products?.run {
                adapter.setProducts(this)
            }
        }
    }

    fun setonMoreDetailsButtonClickListener(listener: View.OnClickListener) =
        binding.moreDetailsButton.setOnClickListener(listener)
}
