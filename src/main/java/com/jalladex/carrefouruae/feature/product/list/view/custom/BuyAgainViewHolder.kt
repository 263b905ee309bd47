/*
 * Binds the buy-again row of a product list: it shows the container, wires the view-all button to
 * open the category listing with the reorder flag set, and renders the carousel into a Compose
 * view. bind skips all work when given a list equal to the one it last bound.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cart.CardCallback
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import databinding.ItemBuyAgainBinding

class BuyAgainViewHolder(private val binding: ItemBuyAgainBinding) : RecyclerView.ViewHolder(binding.root) {

    private var currentList: List<SingleSourceContract>? = null

    /**
     * For example "/search/milk" gives "search|milk|buy_again", while "home" gives
     * "home|buy_again".
     */
    private fun buildAnalyticsKey(screenName: String): String {
        val baseKey = if (screenName.contains("/search/")) {
            "search|${screenName.replace("/search/", "")}"
        } else {
            screenName
        }
        return "$baseKey|buy_again"
    }

    companion object {
        private fun openCategoryListing(context: Context, holder: View) {
            val intent = Intent(context, CategoryProductListingActivity::class.java).apply {
                putExtra("key_is_reorder", true)
            }
            context.startActivity(intent)
        }
    }

    private fun setupClickListener() {
        val context = itemView.context
        binding.buyAgainViewAll.setOnClickListener({ holder -> openCategoryListing(context, holder) })
    }

    private fun showBuyAgainContainer() {
        binding.buyAgainContainer.visibility = View.VISIBLE
    }

    fun bind(
        buyAgainCarouselList: List<SingleSourceContract>,
        addRemoveProductInCartCallback: CardCallback,
        analyticsScreenName: String,
        categoryName: String,
        cardSource: String?,
    ) {

        // Compares lists by equality, not identity; currentList starts null, so the first bind
        // always proceeds.
        if (buyAgainCarouselList == currentList) return

        currentList = buyAgainCarouselList

        showBuyAgainContainer()

        setupClickListener()

        // Replaces any earlier composition content with a carousel for the new list and the key
        // built from the screen name.
        binding.buyAgainComposeView.setContent({
            RenderCarousel(
                buyAgainCarouselList,
                addRemoveProductInCartCallback,
                analyticsScreenName,
                cardSource,
                buildAnalyticsKey(analyticsScreenName),
                categoryName,
            )
        })


    }
}
