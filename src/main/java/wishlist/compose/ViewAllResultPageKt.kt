/*
 * Shows a paged product list in a RecyclerView hosted in Compose, with a full-width button pinned
 * below it. ViewAllResultPage unpacks the params for AllProductsPageContent. That function builds
 * the RecyclerView once, binds product cards whose click callbacks are wrapped around the adapter,
 * and installs a scroll listener that asks for more items near the end. The button's measured
 * height is shared through counterOffset so the list is padded above it, and the button is enabled
 * only when the update count is positive.
 */
package wishlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import app.widget.setupItemsAdapter
import colors.pageBackground
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.list.view.productcardv2.ProductCardViewItemV2
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import callbacks.FavoriteClickListener
import viewutil.ViewMarginUtils
import components.WishlistButton

@Composable
fun ViewAllResultPage(eventDataWrapper: ViewAllSearchResultParams) {
    // itemsUpdateCount is read here as a plain Int, so a change to it recomposes this page.
    // isLoading stays a State so the scroll listener sees its current value when scrolling
    // happens.
    AllProductsPageContent(
        products = eventDataWrapper.products,
        itemsUpdateCount = eventDataWrapper.itemsUpdateCount.value,
        productCardListCallbacks = eventDataWrapper.productCardListCallbacks,
        onLoadMore = eventDataWrapper.onLoadMore,
        isLoading = eventDataWrapper.isLoading,
        onProductsSelectedForAddition = { eventDataWrapper.onProductsSelectedForAddition.invoke() }
    )
}

@Composable
private fun AllProductsPageContent(
    products: List<SingleSourceContract>,
    itemsUpdateCount: Int,
    productCardListCallbacks: FavoriteClickListener,
    onLoadMore: () -> Unit,
    isLoading: State<Boolean>,
    onProductsSelectedForAddition: () -> Unit
) {
    // Measured height of the bottom button, kept free below the list
    val counterOffset = remember { mutableStateOf(0) }
    val isNewJourneySupported = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
    Box(
        modifier = Modifier
            .background(pageBackground)
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxSize()
    ) {
        // Padding the list by the button's height, converted from pixels to dp, keeps the last
        // rows from sitting under the button. It is zero until the button's first layout; for
        // example, 144 px at density 3 gives 48 dp.
        Box(
            modifier = Modifier.padding(bottom = with(LocalDensity.current) { counterOffset.value.toDp() })
        ) {
            // The factory runs when the view is created, so the products list and callbacks it
            // captures are those of that composition. Update then calls notifyDataSetChanged,
            // which rebinds every row instead of diffing them.
            AndroidView(
                factory = { context ->
                    val view = RecyclerView(context)
                    view.layoutManager = LinearLayoutManager(context)
                    // Assigned once the adapter exists; read lazily by the bind callback
                    var wrappedCallbacks: FavoriteClickListener? = null
                    view.setupItemsAdapter(
                        products,
                        { index: Int ->
                            (if (index > -1 && index < products.size) {
                                // Item keys come from the product code when it is non-blank, else
                                // from the position, and an out-of-range index also falls back to
                                // itself; index 3 with a blank code gives "3".
                                val contract: CommonProductContract = products[index]
                                val productCode = contract.productCode
                                if (!productCode.isNullOrBlank()) contract.productCode else index
                            } else {
                                index
                            }).toString()
                        },
                        { _: Int ->
                            val cardView = ProductCardViewItemV2(context, null)
                            cardView.setupCard(8, false, titleMaxLines = 2, fillWidth = true)
                            with(ViewMarginUtils) {
                                cardView.setMargins(top = LandeRiaR.dimen.layoutMargin4)
                            }
                            cardView
                        }
                    ) { productCardViewItem: ProductCardViewItemV2, position: Int ->
                        productCardViewItem.bind(
                            products[position],
                            wrappedCallbacks,
                            position,
                            "ViewAllResultPage",
                            null,
                            searchKeyword = ""
                        )
                    }
                    wrappedCallbacks = ProductCardListCallbackAdapter(view.adapter, productCardListCallbacks)
                    addLoadMoreScrollListener(view, null, isLoading) { onLoadMore() }
                    view
                },
                modifier = Modifier.fillMaxWidth(),
                update = { it.adapter?.notifyDataSetChanged() }
            )
        }
        // The button sits at the bottom of the outer box. Each layout writes its pixel height into
        // counterOffset, which re-pads the list above it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { coordinates ->
                    counterOffset.value = coordinates.size.height
                }
        ) {
            val modifier = Modifier.fillMaxWidth()
            val stringResource = LocalizedStrings.rememberLocalizedString(R.string.done_tag_result)
            // The button is enabled only once at least one item has been updated: a count of 0
            // disables it and 1 enables it.
            val tmpSuccess = itemsUpdateCount > 0
            WishlistButton(
                modifier,
                text = stringResource,
                enabled = tmpSuccess
            ) {
                onProductsSelectedForAddition()
            }
        }
    }
}

/**
 * Calls onLoadMore when the last laid-out row reaches the adapter's end. The RecyclerView must
 * already have a LinearLayoutManager, or the cast below throws.
 */
fun addLoadMoreScrollListener(
    mRecyclerView: RecyclerView,
    integer: Int?,
    isLoading: State<Boolean>,
    onLoadMore: () -> Unit
) {
    var firstVisibleItemPosition = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
    mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            visibleItemCount = linearLayoutManager.childCount
            totalItemCount = linearLayoutManager.itemCount
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            // Fires when the first visible position plus the child count reaches the total: first
            // 15, 5 children and 20 items gives 20 >= 20. Each qualifying scroll event calls
            // again, so isLoading must turn true to stop the repeats.
            if (!isLoading.value && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                onLoadMore.invoke()
            }
        }
    })
}
