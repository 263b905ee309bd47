/*
 * Shows a horizontally scrolling row of product cards built from a list of product contracts, and
 * keeps each card's wishlist heart and weighted price current. RenderCarousel turns the contracts
 * into one MutableState holder per product and passes that same list to the wishlist effect and to
 * the row. The wishlist effect writes wishlist status into those holders when events arrive, and
 * the quantity listener bound to each item writes new weighted values into them, so every card
 * recomposes from the one shared list. Each row item keeps its own remembered
 * AddRemoveProductHelper, and its product contract and callbacks are rebound each time the item
 * composes.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import actions.CartActions
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import cart.CardCallback
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import logging.Logger
import session.AppSession
import app.wishlist.viewmodel.WishlistSharedViewModel

/**
 * Links the product states to wishlist add/delete events and to the list of liked product ids, but
 * only while the wishlist is active. It sets inMyList on both the state and its contract, and it
 * drops both subscriptions when the effect restarts or leaves composition.
 */
@Composable
private fun InitializeAndUpdateWishlistPart(
    isWishlistActive: Boolean,
    cardModelProductList: List<MutableState<ProductItemState>>,
    wishlistSharedViewModel: WishlistSharedViewModel
) {
    // The effect restarts when isWishlistActive or the list changes. The list and view model in
    // use at a run stay captured until it restarts or leaves composition.
    DisposableEffect(isWishlistActive, cardModelProductList) {

        // Function to update products in the wishlist
        fun updateWishlistResult(
            cardModelProductList: List<MutableState<ProductItemState>>,
            addOrDeleteDTO: WishlistAddDeleteDTO
        ) {
            // Destructuring is positional: the first component is the product code and the third
            // is the wishlist flag. Reordering WishlistAddDeleteDTO's components would silently
            // swap these values.
            val (productCode, _, isInWishlist) = addOrDeleteDTO

            // Check if the product code is valid before proceeding
            if (!TextUtils.isEmpty(productCode)) {
                Logger.log("set the heart to green to product $productCode")
                // Find the product in the list and update its status
                val product = cardModelProductList.firstOrNull {
                    // Only the first state with a matching code is updated, so a duplicate product
                    // later in the list keeps its old heart.
                    it.value.contract?.productCode == productCode
                }
                product?.let {
                    // The contract flag is changed in place because the wishlist click reads
                    // contract.isInMyList to choose between adding and removing. Assigning a copy
                    // next is what makes Compose notice the change, since the contract object
                    // itself stays the same.
                    it.value.contract?.isInMyList = isInWishlist
                    it.value =
                        it.value.copy(inMyList = isInWishlist)
                }
            }
        }

        // Function to update products already in the list
        fun updateProductsAlreadyLiked(
            cardModelProductList: List<MutableState<ProductItemState>>,
            productsAlreadyLiked: List<String>
        ) {
            // Only states whose flag differs get a new value, which avoids needless recomposition.
            // Example: liked ["A"] with states A(false) and B(false) changes only A, to true. A
            // state with no contract has a null code, so it ends up not liked.
            cardModelProductList.forEach { state ->
                val liked = productsAlreadyLiked.contains(state.value.contract?.productCode)
                if (state.value.inMyList != liked) {
                    state.value.contract?.isInMyList = liked
                    state.value = state.value.copy(inMyList = liked)
                }
            }
        }

        // Composite disposable to manage subscriptions
        val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

        // Observer for `addOrDeleteDTO`
        val addOrDeleteObserver = io.reactivex.rxjava3.functions.Consumer<WishlistAddDeleteDTO> { dto ->
            updateWishlistResult(cardModelProductList, dto)
        }

        // Observer for `productIdsLiveEvent`
        val productIdsObserver = Observer<List<String>?> { liked ->
            updateProductsAlreadyLiked(cardModelProductList, liked.orEmpty())
        }

        // This LiveData is fetched on every run of the effect. The same instance is used for
        // observeForever and removeObserver within that run.
        val isProductLiked =
            wishlistSharedViewModel.getProductIdsByWishlist(true)

        if (isWishlistActive) {
            disposables.add(
                wishlistSharedViewModel.addDeleteEvents
                    .subscribe(addOrDeleteObserver)
            )
            // observeForever ignores lifecycles, so only the removal in this run's onDispose stops
            // updates to this list.
            isProductLiked.observeForever(productIdsObserver)
        } else {
            disposables.dispose()
            isProductLiked.removeObserver(productIdsObserver)
        }

        // Runs when either key changes or the composable leaves composition. Disposing the
        // composite cancels the Rx subscription made in this run.
        onDispose {
            disposables.dispose()
            isProductLiked.removeObserver(productIdsObserver)
        }
    }
}

/**
 * Builds the card states, starts wishlist syncing and renders the row. The non-null assertions on
 * the wishlist view model and the shared preferences throw if either is missing.
 */
@Composable
fun RenderCarousel(
    productList: List<SingleSourceContract>,
    addRemoveProductInCartCallback: CardCallback,
    analyticsScreenName: String,
    cartSourceId: String? = "",
    listName: String,
    listingId: String? = "",
    cardType: Int? = null,
    spaceBetweenItems: Dp = 16.dp,
    additionalPadding: Dp = 0.dp
) {
    val context = LocalContext.current
    val sharedPreferences = AppSession.getInstance().baseSharedPreferences
    val wishlistViewModel = CarrefourApplication.getInstance().getAppComponent().wishlistSharedViewModel()
    // This is remembered without keys, so a later change to cardType or to the toggle is not
    // picked up while this composable stays in composition.
    val isWishlistActive = remember {
        // Card type 17 never shows the wishlist
        if (cardType == 17) {
            false
        } else {
            FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")
        }
    }

    // This shadows the parameter. States are rebuilt only when the passed list changes, and a
    // rebuild resets every card's weighted price and restarts the wishlist effect, because that
    // list is one of the effect's keys.
    val productList = remember(productList) {
        createCardModels(productList, context)
    }

    InitializeAndUpdateWishlistPart(
        isWishlistActive,
        productList,
        wishlistViewModel!!
    )

    HorizontalListView(
        productList,
        addRemoveProductInCartCallback,
        analyticsScreenName,
        listName,
        cartSourceId,
        listingId,
        isWishlistActive,
        sharedPreferences!!,
        context,
        spaceBetweenItems,
        additionalPadding
    )
}

/**
 * Maps one product state onto a card. A product with no contract is shown as in stock.
 */
@Composable
private fun HorizontalItem(
    context: Context,
    productState: MutableState<ProductItemState>,
    addRemoveProductHelper: AddRemoveProductHelper,
    isWishlistActive: Boolean = false
) {
    HorizontalProductCard(
        productState.value.name,
        productState.value.carrfourExpress,
        productState.value.thumbnailImage,
        productState.value.contract?.let { contract ->
            ProductPriceHelper.isOutOfStock(contract)
        } ?: false,
        productState.value.weightedTotal,
        productState.value.weightedValue,
        productState.value.currency,
        onProductClick = {
            context.startActivity(
                ProductDetailActivity.createIntent(
                    context,
                    productState.value.productId,
                    "",
                    productState.value.contract?.firstOffer?.code,
                    productState.value.contract?.trackingUrl
                )
            )
        },
        onSharePrice = {
            //Share Price
        },
        onWishlistClick = {
            val sharedPreferences = addRemoveProductHelper.getSharedPreference()
            if (!sharedPreferences.isLoggedIn) {
                // A logged-out user gets a login source recorded and is sent to login, and the
                // wishlist is not touched.
                sharedPreferences.setLoginSource(-2)
                context.startActivity(Intent(context, LoginActivityV2.getActivityClass()))
            } else {
                // Only an explicit false adds the product. True, or a missing contract, goes to
                // removal.
                if (productState.value.contract?.isInMyList == false) {
                    CartActions.addToWishlist(
                        context,
                        productState.value.contract
                    )
                } else {
                    CartActions.removeFromWishlist(
                        context,
                        productState.value.contract
                    )
                }
            }
        },
        addRemoveProductHelper,
        isWishlistActive,
        productState.value.inMyList,
        productState.value.contract?.stock?.value,
        false,
        minQuantity = productState.value.minimumQuantity,
        sharePriceState = productState.value.sharePriceState,
    )
}

@Composable
private fun HorizontalListView(
    productList: List<MutableState<ProductItemState>>,
    addRemoveProductInCartCallback: CardCallback,
    analyticsScreenName: String,
    listName: String,
    cartSourceId: String?,
    listingId: String?,
    isWishlistActive: Boolean = true,
    sharedPreferences: BaseSharedPreferences,
    context: Context,
    spaceBetweenItems: Dp,
    additionalPadding: Dp
) {
    // Create a reference to the LazyListState
    val state = rememberLazyListState()

    // Impressions are tracked only for states that have a contract, so the impression list can be
    // shorter than the row.
    val contractList =
        productList.mapNotNull { productItemState ->
            productItemState.value.contract
        }

    state.enableImpressionForSingleSourceProducts(
        list = contractList,
        analyticsScreenName = cartSourceId ?: "",
        listName = listName,
    )

    LazyRow(
        state = state, // Set the state
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = additionalPadding),
        horizontalArrangement = Arrangement.spacedBy(spaceBetweenItems),
    ) {

        // Items have no keys, so each remembered value below belongs to a position in the row, not
        // to a product.
        items(productList) { productState ->

            val fraction = remember(productList.size) {
                // Set fraction to 0.87f for all items if there are more than 1 items
                // Otherwise, set fraction to 1f (full width) if there's only one item
                if (productList.size > 1) 0.87f else 1f
            }

            // Each item gets its own remembered helper
            val addRemoveProductHelper by remember {
                // This is remembered without keys, so the helper is built once for each item slot.
                // Later changes to listingId, cartSourceId or listName do not reach an existing
                // helper. The state wrapper is never reassigned.
                mutableStateOf(
                    AddRemoveProductHelper(
                        context,
                        sharedPreferences,
                        ProductAnalyticsTracker(context).apply {
                            // The tracker's current URL is the analytics screen name.
                            this.setCurrentUrl(analyticsScreenName)
                        },
                        CarrefourApplication.getInstance().getAppComponent().getTrackingManager()
                    ).apply {
                        this.setListingId(listingId)
                        this.setCartSourceId(cartSourceId ?: "")
                        this.setProductCategory(cartSourceId)
                        this.setListName(listName)
                    }
                )
            }

            // This runs on every composition of the item, so the helper's contract follows the
            // current state and the listener always captures the current list.
            bindCardCallbacks(
                productState,
                addRemoveProductHelper,
                addRemoveProductInCartCallback,
                productList,
                context
            )

            // With more than one product each card takes 0.87 of the row's width, so the next card
            // shows at the edge. A single product fills the row.
            Box(
                modifier = Modifier
                    .fillParentMaxWidth(fraction)
                    .fillParentMaxSize()
            ) {
                // Use productState directly as it is already remembered and observed
                HorizontalItem(
                    context,
                    productState,
                    addRemoveProductHelper,
                    isWishlistActive
                )
            }
        }
    }
}

/**
 * Wires a helper to its product. It sets the contract and cart callback, and replaces any earlier
 * quantity listener.
 */
private fun bindCardCallbacks(
    productState: MutableState<ProductItemState>,
    addRemoveProductHelper: AddRemoveProductHelper,
    addRemoveProductInCartCallback: CardCallback,
    productList: List<MutableState<ProductItemState>>,
    context: Context
) {
    addRemoveProductHelper.productContract = productState.value.contract
    addRemoveProductHelper.setCartApi(addRemoveProductInCartCallback)
    // A null quantity is ignored. Otherwise the listener finds the product by productId,
    // recomputes its weighted value and total from the new quantity, and writes both back.
    addRemoveProductHelper.setQuantityChangeListener { contractId, quantity ->
        if (quantity != null) {
            // Filter the list to get the state of product you want
            productList.firstOrNull { it.value.productId == contractId }
                .let { targetProductState ->
                    // Calculate the new weightedValue and weightedTotal using the quantity
                    targetProductState?.value?.contract?.let { contract ->
                        // Calculate weighted value and weighted total based on the quantity
                        val weightedValue = ProductPriceHelper.calculateWeightedValue(
                            context,
                            quantity,
                            contract
                        )

                        // Both figures come from the same quantity and contract, so the value and
                        // the total shown on the card stay consistent.
                        val weightedTotal = ProductPriceHelper.calculateWeightedTotal(
                            context,
                            quantity,
                            contract
                        )

                        // Find the index of the product with matching contractId
                        productList
                            .indexOfFirst {
                                it.value.productId == contractId
                            }
                            .let { index ->
                                // Update the productList with the new state
                                if (index > -1) {
                                    // Writing a copy into the state is what recomposes the card.
                                    // Both lookups match the same first state, so a duplicated
                                    // productId updates only its first occurrence.
                                    productList[index].value =
                                        productList[index].value.copy(
                                            weightedTotal = weightedTotal,
                                            weightedValue = weightedValue
                                        )
                                }
                            }
                    }
                }
        }
    }
}

/**
 * Produces one state per contract, in input order. The initial weighted value and total are
 * computed at minimumToOrder, so a new card shows the price for the smallest orderable amount.
 */
private fun createCardModels(
    productDTOS: List<SingleSourceContract>,
    context: Context
): List<MutableState<ProductItemState>> = productDTOS.map {
    // The out-of-stock flag compares the stock status ignoring case. A missing stock gives false,
    // because a null string never equals a non-null one.
    mutableStateOf(
        it.let { productContract ->
            ProductItemState(
                productContract.productId,
                productContract.name,
                productContract.thumbnailImage,
                ProductPriceHelper.calculateWeightedTotal(
                    context,
                    productContract.minimumToOrder,
                    productContract
                ),
                ProductPriceHelper.calculateWeightedValue(
                    context,
                    productContract.minimumToOrder,
                    productContract
                ),
                productContract.price.currency,
                "${productContract.minimumQuantity}",
                productContract.quantityIncrementValue,
                productContract.isCarrfourExpress,
                productContract.minimumToOrder,
                productContract.maxToOrder,
                productContract.soldByWeight,
                productContract.stock?.stockLevelStatus.equals(
                    "outofstock",
                    ignoreCase = true
                ),
                label = ProductPriceHelper.getQuantityLeftText(
                    context,
                    productContract.stock?.value
                ),
                sharePriceState = productContract.price.shareState(),
                contract = productContract
            )
        }
    )
}
