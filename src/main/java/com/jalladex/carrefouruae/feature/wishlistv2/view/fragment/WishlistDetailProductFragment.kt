/*
 * Shows one wishlist's products as a Compose page and lets the user add, remove or change cart
 * quantities from it. After injection, onFirstLoad subscribes to the detail, update and shared
 * view models, shows loading, builds analytics data and then asks the detail view model to fetch
 * products. The lazily built page state joins the view model data with callbacks for navigation,
 * removal, impression tracking and out-of-stock suggestions. Cart actions pass through
 * CartCardCallback, which records quantities to drive the selection flag before forwarding each
 * call to the cart view model.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.activityViewModels

import postorder.amend.AmendOrderCallback

import basefragment.WishlistBaseFragment

import app.cart.CartViewModel

import wishlistui.WishlistSnackbarHelper

import cart.CardCallback
import cart.CartActionListener

import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.BaseSharedPreferences

import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody

import app.cart3.ProductImpressionTracker

import javax.inject.Inject

import logging.Logger

import app.common.image.IntentRouter

import app.productlisting.OOSSimilarItemsFragment

import wishlist2.WishlistAnalytics
import wishlist2.WishlistProductAnalyticData
import wishlist2.WishlistScreenNames

import wishlist.compose.WishlistDetailPageV2
import wishlist.compose.WishlistDetailState

import app.wishlist.viewmodel.WishlistDetailViewModel
import app.wishlist.viewmodel.WishlistSharedViewModel
import app.wishlist.viewmodel.WishlistUpdateViewModal

class WishlistDetailProductFragment : WishlistBaseFragment() {

    @Inject
    lateinit var wishlistSharedViewModel: WishlistSharedViewModel
    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    @Inject lateinit var wishlistAnalytics: WishlistAnalytics
    @Inject
    lateinit var impressionHelper: ProductImpressionTracker
    /**
     * Set in setupAnalytics and read when contentState is first built; since it is lateinit,
     * building the state before setupAnalytics runs throws.
     */
    private lateinit var productAnalyticData: WishlistProductAnalyticData

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var wishlistUpdateViewModal: WishlistUpdateViewModal

    /**
     * Scoped to the host activity, so this fragment shares one instance, and its fetched products,
     * with other fragments of that activity.
     */
    val wishlistDetailViewModel: WishlistDetailViewModel by activityViewModels()

    /**
     * Compose state handed to the page through contentState, so each write from
     * updateProductSelection recomposes the page.
     */
    private val selectionActive = mutableStateOf(false)

    /**
     * Last known quantity per key; entries are never removed, only set to 0, so they stop counting
     * toward the selection sum.
     */
    private val productQuantities = mutableMapOf<String, Int>()

    /**
     * Lazy, so the page state and every cart action share one callback instance.
     */
    private val cartListener: CartCardCallback by lazy { CartCardCallback() }

    /**
     * Built once on first access, so getErrorState(), loading and productAnalyticData are read
     * only at that moment.
     */
    private val contentState: WishlistDetailState by lazy {
        WishlistDetailState(
            userName = wishlistDetailViewModel.userName,
            products = wishlistDetailViewModel.products,
            wishlistProducts = wishlistDetailViewModel.wishlistProducts,
            onExplore = {
                if (activity != null) {
                    // Guarded because the callback may run when no activity is attached.
                    IntentRouter.launchScreen(1, activity, false)
                }
            },
            onRemoval = {
                wishlistDetailViewModel.wishlistLiveData.value?.listId?.let { listId
                    -> wishlistUpdateViewModal.deleteProductFromWishlist(listId, it) } },
            cartListener = cartListener,
            selectionActive = selectionActive,
            navigateToProductListing = {
                IntentRouter.launchScreen(3, requireContext(), false, Bundle().apply {
                    putBoolean("is_bottom_navigation_entry", false)
                })
            },
            trackProduct = { impressionHelper.trackProduct(it) },
            errorState = getErrorState(),
            analyticData = productAnalyticData,
            isLoading = loading,
            onNotifyClick = { productId, productName, product ->
                OOSSimilarItemsFragment.newInstance(
                    productId, productName, WishlistScreenNames.screenName, {}
                ).apply {
                    this.selectedProduct = product
                }.show((context as AppCompatActivity).supportFragmentManager, "OOS_SIMILAR_ITEMS")
            }
        )
    }

    override fun onDestroy() {
        impressionHelper.reset()
        super.onDestroy()
    }

    @Composable
    override fun RootView(title: String) {
        // Every composition uses the same state object; the first one triggers its construction.
        WishlistDetailPageV2(contentState)
    }

    override fun injectDependencies() {
        CarrefourApplication.getInstance()
            .appComponent
            .wishlistComponent()
            .inject(this)
    }

    override fun onFirstLoad() {
        // Observers are attached before the fetch on the last line so its status updates are
        // delivered.
        observeViewModels()
        showLoading()
        // Runs before the fetch, so the list name it reads is the one already in wishlistLiveData,
        // or empty if none is loaded yet.
        setupAnalytics()
        wishlistDetailViewModel.fetchProductsForWishlists()
    }

    private fun observeViewModels() {
        with(wishlistDetailViewModel) {
            // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed.
            wishlistStatus.observe(viewLifecycleOwner) { statusResult ->
                when (statusResult.status) {
                    Status.LOADING -> showLoading()
                    Status.SUCCESS -> {
                        // The item count is tracked on every success; without a loaded wishlist
                        // the tracking is skipped but content still shows.
                        wishlistDetailViewModel.wishlistLiveData.value?.let { wishlist ->
                            wishlistAnalytics.trackWishlistItemCount(
                                wishlistName = wishlist.listName,
                                count = wishlistDetailViewModel.products.size
                            )
                        }
                        showContent()
                    }

                    // Any other status leaves the screen as it is.
                    Status.ERROR -> showError(statusResult.message)
                    else -> {}
                }
            }
            wishlistUpdateViewModal.productDeleted.observe(viewLifecycleOwner) {
                // The deleted product is dropped from the local list instead of fetching again.
                wishlistDetailViewModel.removeProduct(it)
            }
            wishlistSharedViewModel.addDeleteResult.observe(viewLifecycleOwner) {
                // Only results that unlike a product show a snackbar, and only when both the view
                // and a coordinator layout exist.
                if (it != null && !it.isLiked) {
                    view?.let { view ->
                        getCoordinatorLayout()?.let { layout ->
                            WishlistSnackbarHelper.showWishlistSnackbar(view.context, layout, false, {}, {})
                        }
                    }
                }
            }
        }
    }

    private fun setupAnalytics() {
        val screenName = WishlistScreenNames.screenName
        val listName = wishlistDetailViewModel.wishlistLiveData.value?.listName ?: ""
        productAnalyticData =  WishlistProductAnalyticData(listName,
            screenName,baseSharedPreferences.getFlag())
        impressionHelper.apply {
            // For screen name S and list name L the override becomes "S|L".
            setListNameOverride("$screenName|$listName")
            updateJourneySelection()
            setScreenName(screenName)
            setScreenType(screenName)
            setFlag(baseSharedPreferences.getFlag())
            setLanguage(baseSharedPreferences.getLanguage())
        }
    }

    // Selection is active while any tracked product has a positive quantity.
    private fun updateProductSelection(
        productCode: String,
        isAdd: Boolean? = null,
        quantity: String? = null
    ) {
        // Example: add A sets 1, an update with "3" sets 3, an update with "0" is ignored and
        // keeps 3, removal sets 0, so selection turns false. Non-numeric text throws in toInt, is
        // logged, and leaves the flag unchanged.
        try {
            when {
                isAdd == true -> {
                    productQuantities[productCode] = 1
                }

                isAdd == false -> {
                    productQuantities[productCode] = 0
                }

                quantity != null -> {
                    val count = quantity.toInt()
                    // Zero or negative counts are skipped, so an update to 0 keeps the previous
                    // quantity for that code.
                    if (count > 0) productQuantities[productCode] = count
                }
            }
            // Recomputed even when no branch matched, for example when both isAdd and quantity are
            // null.
            selectionActive.value = productQuantities.values.sum() > 0
        } catch (e: Exception) {
            Logger.d(e)
        }
    }
    inner class CartCardCallback : CardCallback {
        override fun addProductToCart(
            cartProduct: CartProduct,
            productCartUpdateCallback: CartActionListener
        ) {
            // Selection is updated before the cart request, whatever that request's outcome.
            updateProductSelection(cartProduct.productCode, true)
            addUpdateViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
        }

        override fun removeProduct(
            entryNumber: String,
            offerId: String,
            productCartUpdateCallback: CartActionListener,
            s: String?,
            isMoveToWishlist: Boolean
        ) {
            // Here the key is the entry number, not the product code used by add and update.
            updateProductSelection(entryNumber, false)
            addUpdateViewModel.removeFromCart(
                entryNumber, offerId, false, productCartUpdateCallback, isExpress = isMoveToWishlist
            )
        }

        override fun updateCartProduct(
            cartProduct: CartProduct, sapId: String?,
            productCartUpdateCallback: CartActionListener
        ) {
            // The quantity string is parsed in updateProductSelection; a null sapId is sent as an
            // empty string.
            updateProductSelection(cartProduct.productCode, quantity = cartProduct.quantity)
            addUpdateViewModel.addProductWithEntry(
                cartProduct,
                sapId ?: "",
                false,
                productCartUpdateCallback
            )
        }

        /**
         * Retry and order amendment do nothing on this screen.
         */
        override fun onRetry() {
        }

        override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        }
    }
}
