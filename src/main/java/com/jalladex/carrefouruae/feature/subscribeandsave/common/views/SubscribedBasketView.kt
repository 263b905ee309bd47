/*
 * Shows the subscribed basket: a product list through SnsProductAdapter, plus a count, discount,
 * total and display flags held as binding variables. The adapter is created with the view and
 * attached in init. Each setter writes one variable and flushes it with executePendingBindings,
 * and the edit button is exposed both directly and through setOnEditButtonClick.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.sns.ui.SnsProductAdapter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Products
import app.databinding.SubscribedBasketViewBinding

class SubscribedBasketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: SubscribedBasketViewBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.subscribed_basket_view,
            this,
            true
        )
    }
    /**
     * Declared above the init block, so it already exists when initBinding attaches it; moving it
     * below init would attach a null adapter.
     */
    private val adapter = SnsProductAdapter()

    init {
        initBinding()
    }

    private fun initBinding() {
        binding.productsRecycler.adapter = adapter
    }

    val editView: TextView
        get() = binding.editButton

    fun setBasketProductList(basketProductList: List<Products>?) {
        // A null list counts as zero products and is passed on as an empty list, so the adapter
        // never receives null.
        binding.productCount = basketProductList?.size ?: 0
        binding.executePendingBindings()
        adapter.setProducts(basketProductList ?: emptyList())
    }

    fun setDiscountAmount(discountAmount: String) {
        binding.discountAmount = discountAmount
        binding.executePendingBindings()
    }

    fun setTotalAmount(totalAmount: String) {
        binding.totalAmount = totalAmount
        binding.executePendingBindings()
    }

    fun setEditMode(editMode: Boolean) {
        binding.editMode = editMode
        binding.executePendingBindings()
    }

    fun setHideSubTotal(hideSubTotal: Boolean) {
        binding.hideSubTotal = hideSubTotal
        binding.executePendingBindings()
    }

    fun setWithBorder(withBorder: Boolean) {
        binding.withBorder = withBorder
        binding.executePendingBindings()
    }

    fun setMonthlySubscription(monthlySubscription: Boolean) {
        binding.monthlySubscription = monthlySubscription
        binding.executePendingBindings()
    }

    fun setShowDescription1(showDescription1: Boolean) {
        binding.showDescription1 = showDescription1
        binding.executePendingBindings()
    }

    fun setOnEditButtonClick(onClick: (View) -> Unit) {
        // Replaces any listener set earlier on the same button, including one set through
        // editView.
        binding.editButton.setOnClickListener { onClick(it) }
    }
}
