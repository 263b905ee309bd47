/*
 * Builds the wishlist detail screen in Compose from a WishlistDetailState. WishlistDetailPageV2
 * hands the state to ContentUI. ContentUI stacks a search bar and a swipeable product list, with a
 * go-to-cart button laid over them, or shows an empty view once loading has finished with no
 * items. ProductsView copies the incoming products into its own remembered list the first time
 * that list is non-empty, then keeps one remembered ProductItemState per row, priced for the
 * minimum order quantity. Swiping a row toward the start reports its product code through
 * onProductRemoved and drops it from the local list, while quantity changes reported by each row's
 * add/remove helper rewrite that row's prices in place.
 */
package wishlist.compose

import wishlist2.WishlistProductAnalyticData
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cart.CardCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductHelper
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductItemState
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductsCarouselItem
import com.jalladex.carrefouruae.feature.product.list.view.custom.QuantityChangeListener
import com.jalladex.carrefouruae.feature.product.list.view.custom.getBadgeText
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.ProductPriceHelper as ProductPriceUtils
import components.WishlistButton
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString
import session.AppSession
import theme.defaultBackgroundColor
import theme.searchHintColor
import theme.searchIconTint
import typography.bodyTextStyle
import typography.titleTextStyle

/**
 * Shows the go-to-cart button only while the state holds items; both its enabled flag and its
 * click come from the state, so the screen owner decides when it can be pressed.
 */
@Composable
private fun BottomButton(state: WishlistDetailState){
    if (state.cartItems.isNotEmpty()) {
        WishlistButton(
            modifier = Modifier.fillMaxWidth(),
            text = rememberLocalizedString(R.string.go_to_cart),
            enabled = state.isButtonEnabled.value,
            onClick = { state.onGoToCart() }
        )
    }
}
/**
 * Uses a Box so the button can sit over the list at the bottom centre. The search bar always
 * shows, the list only when there are items, and the empty view only when there are none and
 * loading is over.
 */
@Composable
private fun ContentUI(state: WishlistDetailState) {
    // The feature toggle picks the page background: a base colour resource when supported,
    // otherwise the theme default.
    val newCarrefourNowJourneySupported = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
    val backgroundColor = if (newCarrefourNowJourneySupported)
        colorResource(BaseR.color.colorF7F8F9)
    else
        defaultBackgroundColor

    Box(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxHeight()
    ) {
        Column {
            // Search Bar
            Box(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)){
                SearchBarView(onSearchBarClick = { state.onSearchBarClick() })
            }
            // Products View
            if (state.cartItems.isNotEmpty()) {
                // The 80dp bottom padding leaves room for the button overlaid at the bottom of the
                // Box, so the last rows can scroll clear of it.
                ProductsView(
                    modifier = Modifier.padding(bottom = 80.dp),
                    list = state.cartItems,
                    wishlistProducts = state.wishlistProducts.value,
                    analytics = state.analytics,
                    callback = state.callback,
                    onRemove = state.onRemove,
                    onProductRemoved = { state.onRemoveProduct(it) },
                    onAddToCart = state.onAddToCart
                )
            }
        }

        // Empty View
        if (state.cartItems.isEmpty() && !state.isLoading.value) {
            // Requiring isLoading to be false keeps the empty message hidden while the item list
            // is still empty during a load.
            EmptyView(state.emptyTitle)
        }
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp)
        ){
            // BottomButton itself renders nothing when there are no items, so this Box is then
            // empty.
            BottomButton(state)
        }
    }

}

/**
 * Draws nothing when title is null; otherwise it centres a ringed heart image and two messages,
 * both formatted with the title.
 */
@Composable
private fun EmptyView(title: String?){
    if (title != null) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The 18dp border followed by 18dp padding draws a circular ring and keeps the image
            // inside it rather than under the stroke.
            Image(
                modifier = Modifier
                    .border(18.dp, colorResource(R.color.wishlist_heart_border), CircleShape)
                    .padding(18.dp),
                painter = painterResource( R.drawable.img_heart_welcome_graphic),
                contentDescription = rememberLocalizedString(R.string.create_new_wishlist),
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = rememberLocalizedFormattedString(R.string.wishlist_empty_state_title_msg_detail_page, title),
                textAlign = TextAlign.Center,
                style = titleTextStyle
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = rememberLocalizedFormattedString(R.string.wishlist_empty_state_desc_msg_detail_page, title),
                textAlign = TextAlign.Center,
                style = bodyTextStyle
            )
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProductsView(
    modifier: Modifier,
    list: List<SingleSourceContract>,
    wishlistProducts: List<WishlistProduct>,
    analytics: WishlistProductAnalyticData,
    callback: CardCallback,
    onRemove: ((SingleSourceContract) -> Unit)? = null,
    onProductRemoved: (String) -> Unit,
    onAddToCart: ((String, String, SingleSourceContract) -> Unit)? = null
) {
    // itemInit latches after the first composition in which list is non-empty, so items and
    // productMap are filled only once. Later changes to list are not copied in, and in this
    // function rows leave only by being swiped away.
    var itemInit by remember { mutableStateOf(false) }
    val items = remember { mutableStateListOf<SingleSourceContract>() }
    val productMap = remember { mutableMapOf<String, WishlistProduct>() }

    if (list.isNotEmpty()) {
        if (!itemInit) {
            items.addAll(list)
            // Index the wishlist products by product ID
            productMap.putAll(wishlistProducts.associateBy { it.productId })
        }
        itemInit = true
    }
    // Rebuilt from items on every recomposition of ProductsView, reusing each row's remembered
    // state so prices written by the quantity listener are kept. Only new rows start from
    // minimumToOrder.
    val rowStates = remember { mutableMapOf<SingleSourceContract, MutableState<ProductItemState>>() }
    val contentItems = items.map { contract ->
        rowStates[contract]?.let { return@map it }
        // Runs only for a contract with no stored state, pricing it for minimumToOrder. For
        // example, a product whose minimumToOrder is 0.5 starts at the price for 0.5 until the
        // helper reports another quantity.
        val originalValue = ProductPriceUtils.calculateWeightedValue(
            LocalContext.current,
            contract.minimumToOrder,
            contract
        )
        val weightedValue = ProductPriceUtils.calculateWeightedTotal(
            LocalContext.current,
            contract.minimumToOrder,
            contract
        )
        // The new MutableState is stored in rowStates, so later passes return this same object,
        // which is what the quantity listener writes into.
        mutableStateOf(
            ProductItemState(
                contract.productId,
                contract.name,
                contract.thumbnailImage,
                weightedValue,
                originalValue,
                contract.price.currency,
                contract.minimumQuantity.toString(),
                contract.quantityIncrementValue,
                contract.isCarrfourExpress,
                contract.minimumToOrder,
                contract.maxToOrder,
                contract.soldByWeight,
                ProductPriceUtils.isOutOfStock(contract),
                label = getBadgeText(contract, LocalContext.current),
                sharePriceState = contract.price.shareState(),
                contract = contract
            )
        ).also { rowStates[contract] = it }
    }
    LazyColumn(
        modifier = modifier
    ) {
        itemsIndexed(
            items = contentItems,
            key = { index, itemState ->
                itemState.value.productId?.takeIf { it.isNotBlank() } ?: index
            }
        ) { _, itemState ->
            val dismissState = rememberDismissState(
                confirmStateChange = { value ->
                    if (value == DismissValue.DismissedToStart) {
                        // Finds the row in items by matching productCode against the row's
                        // productId. With no match (-1), nothing is reported or removed.
                        // confirmStateChange still returns true for every value.
                        val indexToRemove = items.indexOfFirst { it.productCode == itemState.value.productId }
                        if (indexToRemove != -1) {
                            onProductRemoved(
                                items[indexToRemove].productCode
                            )
                            // Removing from the snapshot list recomposes ProductsView, and
                            // contentItems is rebuilt without the row while the remaining rows
                            // keep their state through rowStates.
                            items.removeAt(indexToRemove)
                        }
                    }
                    true
                }
            )

            // Only end-to-start swipes are enabled, which is the only direction the
            // DismissedToStart check above acts on.
            SwipeToDismiss(
                state = dismissState,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                directions = setOf(DismissDirection.EndToStart),
                background = {
                    // This block is shown when the item is being swiped
                    if (dismissState.dismissDirection == DismissDirection.EndToStart) {
                        // The swipe background is an empty card with 4dp corners, drawn only while
                        // the drag runs end-to-start.
                        Card(shape = RoundedCornerShape(4.dp)) {}
                    }
                }
            ) {
                val context = LocalContext.current
                // One helper is remembered per row under that row's key, so its constructor runs
                // once per row, while the setup calls below run again on every recomposition of
                // the row.
                val addRemoveHelper = remember {
                    mutableStateOf(
                        AddRemoveProductHelper(
                            context,
                            AppSession.getInstance().baseSharedPreferences,
                            ProductAnalyticsTracker(context),
                            CarrefourApplication.getInstance().appComponent.trackingManager
                        )
                    )
                }

                // These setters refresh the category name, the current contract, the cart callback
                // and the listener each time, so the helper acts on the row's present state.
                addRemoveHelper.value.setCategoryName("wishlist")
                addRemoveHelper.value.productContract = itemState.value.contract
                addRemoveHelper.value.setCartApi(callback)
                // The listener closes over the contentItems list built in the same pass; because
                // rowStates hands back the same MutableState objects, writing into an entry
                // updates the live row.
                addRemoveHelper.value.setQuantityChangeListener(object : QuantityChangeListener {
                    override fun onQuantityChanged(productCode: String?, quantity: Double?) {
                        // A null quantity is ignored, and a productCode that matches no row
                        // returns without any change.
                        if (quantity == null) return
                        val contract = contentItems
                            .firstOrNull { it.value.productId == productCode }
                            ?.value
                            ?.contract ?: return
                        // Prices are recomputed for the reported quantity, so a quantity of 3
                        // replaces the minimumToOrder figures. The calculateWeightedValue result
                        // is stored as weightedValue, and the calculateWeightedTotal result as
                        // weightedTotal.
                        val originalValue = ProductPriceUtils.calculateWeightedValue(context, quantity, contract)
                        val weightedValue = ProductPriceUtils.calculateWeightedTotal(context, quantity, contract)
                        val index = contentItems.indexOfFirst { it.value.productId == productCode }
                        if (index > -1) {
                            contentItems[index].value = contentItems[index].value.copy(
                                weightedTotal = weightedValue,
                                weightedValue = originalValue
                            )
                        }
                    }
                })

                val contract = itemState.value.contract
                // A row without a contract is treated as in stock.
                val isOutOfStock = if (contract != null) ProductPriceUtils.isOutOfStock(contract) else false

                // Opens the detail screen for the row's product and first offer code, always
                // passing an empty string as the third argument. Sponsored rows, flagged by either
                // sponsored field, also pass trackingUrl, while all other rows pass null.
                val openDetailPage = {
                    val productId = itemState.value.productId
                    val offerCode = itemState.value.contract?.firstOffer?.code
                    if (itemState.value.contract?.isSponsored == true || itemState.value.contract?.isSponsoreCarousel == true) {
                        context.startActivity(
                            ProductDetailActivity.createIntent(
                                context,
                                productId,
                                "",
                                offerCode,
                                itemState.value.contract?.trackingUrl
                            )
                        )
                    } else {
                        context.startActivity(ProductDetailActivity.createIntent(context, productId, "", offerCode, null))
                    }
                }

                // The add-to-cart lambda forwards only when the row has a contract, substituting
                // empty strings for a null id or name. The following empty lambda and false are
                // passed as they stand.
                ProductsCarouselItem(
                    itemState.value.thumbnailImage,
                    itemState.value.carrfourExpress,
                    itemState.value.name,
                    isOutOfStock,
                    itemState.value.weightedTotal,
                    itemState.value.weightedValue,
                    itemState.value.currency,
                    openDetailPage,
                    {
                        itemState.value.contract?.let { itemContract ->
                            onAddToCart?.invoke(itemState.value.productId.orEmpty(), itemState.value.name.orEmpty(), itemContract)
                        }
                    },
                    {},
                    addRemoveHelper.value,
                    false,
                    stockValue = itemState.value.contract?.stock?.value,
                    label = itemState.value.label,
                    sharePriceState = itemState.value.sharePriceState
                )
            }
        }
    }
}

/**
 * The whole pill-shaped row is clickable but holds only an icon and hint text, with no input
 * field, so a tap is simply forwarded to onSearchBarClick.
 */
@Composable
fun SearchBarView(onSearchBarClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable { onSearchBarClick() }
            .clip(RoundedCornerShape(18.dp))
            .border(BorderStroke(1.dp, colorResource(R.color.gray)), RoundedCornerShape(18.dp))
            .background(Color.White)
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_search_blue),
            contentDescription = rememberLocalizedString(R.string.search_text_wishlist_desc),
            tint = searchIconTint
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = rememberLocalizedString(R.string.search_text_bar_wishlist_detail),
            color = searchHintColor,
            style = bodyTextStyle
        )
    }
}

/**
 * Public entry point; it passes the state straight to ContentUI.
 */
@Composable
fun WishlistDetailPageV2(eventDataWrapper: WishlistDetailState) {
    ContentUI(eventDataWrapper)
}
