package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pdp.adapters.VariantAdapter
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ChildElement
import listener.VariantClickListener

/**
 * The product's variants on its page: one row of cells per level of the variant tree (e.g.
 * colours, then the sizes of the colour on show), each under a label naming the selected one.
 * Hidden when the product has no variants.
 */
class ProductVariantView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), VariantClickListener {

    /** Told which variant the shopper picked. */
    interface ProductVariantClickListener {
        fun onVariantClick(childElement: ChildElement)
    }

    private var listener: ProductVariantClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setProductVariantclickListener(listener: ProductVariantClickListener) {
        this.listener = listener
    }

    fun setUpView(product: ProductContract) {
        removeAllViews()
        var level: List<ChildElement>? = product.variantOptionsMatrix?.childElements
        while (!level.isNullOrEmpty()) {
            addRow(level)
            // The next row shows the children of the variant on show at this level.
            level = level.firstOrNull { it.selected }?.childElements
        }
        visibility = if (childCount == 0) GONE else VISIBLE
    }

    private fun addRow(elements: List<ChildElement>) {
        val label = TextView(context)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = VariantAdapter(context, ArrayList(elements), label, this@ProductVariantView)
        }
        addView(label)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onVariantSelected(childElement: ChildElement) {
        listener?.onVariantClick(childElement)
    }
}
