package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutSlpBuyAgainBinding
import cart.CardCallback
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * The buy-again row of a listing: the products bought before as a carousel of product cards that
 * add through the listing's card callback.
 */
class CarouselViewHolder(private val binding: LayoutSlpBuyAgainBinding) : RecyclerView.ViewHolder(binding.root) {

    private var boundItems: List<SingleSourceContract>? = null

    fun bind(
        items: List<SingleSourceContract>?,
        cardCallback: CardCallback,
        pagePath: String,
        fallbackCategoryId: String?,
        listTitle: String?,
    ) {
        // A rebind with the same products keeps the carousel and its scroll position.
        if (items == null || items == boundItems) return
        boundItems = items
        binding.buyAgainProducts.setContent {
            RenderCarousel(items, cardCallback, pagePath, fallbackCategoryId, listTitle.orEmpty())
        }
    }
}
