/*
 * Fills a recycler row with an up-sell carousel for one product and wires its cart actions. bind
 * checks its guards, records the product id, and takes the view models from the application
 * component. It builds a CardCallback that forwards adds, updates and removals to the cart view
 * model and amendments to the edit-order view model. It observes the recommendation results before
 * requesting them, so each emission replaces the row's Compose content with a carousel.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryConfigHelper
import session.RecommendationTracker
import app.databinding.LayoutPdpRecommendedProductsSectionBinding
import cart.CardCallback
import cart.CartActionListener
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import postorder.amend.AmendOrderCallback

/**
 * The up-sell row a listing shows after a product was added: the recommendations for that product
 * (the listing's up-sell placements, where the country has a recommendations key) as a carousel of product cards that add to the cart
 * through the listing cart view model.
 */
class UpSellViewHolder(private val binding: LayoutPdpRecommendedProductsSectionBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set only after every guard passes, so a bind that returned early can try again with the same
     * id.
     */
    private var boundProductId: String? = null

    fun bind(context: Context, upSellProductId: String?, listTitle: String?) {
        // Computed before the guards, from the placements the recommendation tracker lists for
        // this carousel, joined with "|".
        val placements = RecommendationTracker.getSingleSourcePLPUpSellCarouselPlacement().joinToString("|")
        // Returns when there is no product id, when the country has no recommendations key, or
        // when the row already shows this product.
        if (upSellProductId.isNullOrEmpty() || CountryConfigHelper.getRecommendationsKey().isNullOrEmpty() || upSellProductId == boundProductId) return
        // The context must be a LifecycleOwner, because the results are observed against it.
        val owner = context as? LifecycleOwner ?: return
        boundProductId = upSellProductId
        val component = CarrefourApplication.getInstance().getAppComponent()
        val recommendations = component.personalizationViewModel()
        val cartViewModel = component.provideCartViewModel()
        val editOrderViewModel = component.editOrderViewModel()
        // Each successful bind builds a new callback around the view models fetched above.
        val cardCallback = object : CardCallback {
            override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
                cartViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
            }

            override fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener) {
                // A null entry number is sent as an empty string.
                cartViewModel.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
            }

            override fun removeProduct(
                entryNumber: String,
                offerId: String,
                productCartUpdateCallback: CartActionListener,
                cartSource: String?,
                isExpress: Boolean,
            ) {
                cartViewModel.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, shipmentType = cartSource, isExpress = isExpress)
            }

            override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
                // A null body throws here, so callers must always pass one.
                editOrderViewModel.amendOrder(body!!, editOrdersCallback)
            }
        }
        // Every emission replaces the row's content, and both source arguments use the same
        // up-sell source value.
        recommendations.singleSourceProducts.observe(owner) { products ->
            binding.recommendedProductsContent.setContent {
                RenderCarousel(products, cardCallback, listTitle.orEmpty(), UPSELL_SOURCE, UPSELL_SOURCE)
            }
        }
        // Issued after the observer is attached, so the result of this request reaches the
        // carousel.
        recommendations.getSingleSourceProduct(placements, upSellProductId)
    }

    private companion object {
        const val UPSELL_SOURCE = "upsell"
    }
}
