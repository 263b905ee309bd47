/*
 * Shows paged product search results for a keyword in a wishlist sheet built with Compose.
 * onFirstLoad subscribes to the search view model's result stream and then requests the current
 * page with offset 0. Each successful result marks products already in the activity-scoped
 * wishlist map, appends them to the observable list and stores the page counters. The load-more
 * lambda in params reads those counters to request the next page. Favorite toggles write to the
 * same map and bump a counter so the page can redraw.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view.fragment

import android.os.Bundle

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation

import basefragment.WishlistBaseFragment

import wishlist.compose.ViewAllResultPage
import wishlist.compose.ViewAllSearchResultParams

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.BaseSharedPreferences

import app.search.SearchProductState
import app.search.SearchViewModel

import app.ui.pagecomponent.ComponentFactory

import app.wishlist.viewmodel.WishlistDetailViewModel

import localization.rememberLocalizedFormattedString

import callbacks.FavoriteClickListener

import theme.BackgroundPrimary

import io.reactivex.rxjava3.disposables.CompositeDisposable

import timber.log.Timber

import javax.inject.Inject

class WishlistViewAllSearchResultFragment : WishlistBaseFragment() {
    @Composable
    override fun RootView(title: String) {
        // The top bar appears only while isSheetVisible is true, and popBackFromSheet clears that
        // flag before popping.
        Scaffold(
            topBar = {
                if (isSheetVisible.value) {
                    TopBar(onBack = { popBackFromSheet() })
                }
            },
        ) {
            ViewAllResultPage(params)
        }
    }

    @Inject
    @JvmField
    var componentFactory: ComponentFactory? = null

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var searchViewModel: SearchViewModel

    @Inject
    lateinit var schedulersProvider: SchedulerProvider


    /**
     * Scoped to the activity, so productsByCode is the same map for every fragment of that
     * activity that uses this view model.
     */
    val wishlistDetailViewModel: WishlistDetailViewModel by activityViewModels()
    /**
     * Set from the "KEYWORD" argument in onCreate. It stays empty when the argument is missing.
     */
    private var keyword: String = ""
    private val disposables = CompositeDisposable()
    /**
     * Always 20. It is sent as the request page size and multiplies currentPage to get the offset
     * for the next page.
     */
    private val pageSize: Int by lazy {
        "20".toInt()
    }
    /**
     * Both counters change only on a Success result with a non-blank linkId, and the load-more
     * lambda compares them.
     */
    private var currentPage = 0
    private var totalPages = 0
    private val products = mutableStateListOf<SingleSourceContract>()
    /**
     * Bumped after every favorite toggle. The toggle changes a product's flag but not the list, so
     * this value is the change readers of this state can observe.
     */
    private val itemsUpdateCount = mutableStateOf(0)
    private val isLoading = mutableStateOf(false)
    private val isSheetVisible = mutableStateOf(true)

    private val productCardCallbacks by lazy {
        ProductCardCallbacks(this@WishlistViewAllSearchResultFragment)
    }

    /**
     * Built once on first use. The lambda reads currentPage and totalPages when it is called, so
     * with currentPage 2 and totalPages 5 it requests page 3 with offset 40, and with currentPage
     * equal to totalPages it does nothing.
     */
    private val params: ViewAllSearchResultParams by lazy {
        ViewAllSearchResultParams(
            products,
            {
                // Request the next page while more pages are available
                if (currentPage < totalPages) {
                    loadProducts(
                        keyword = keyword,
                        page = currentPage + 1,
                        offset = (currentPage * pageSize)
                    )
                }
            },
            isLoading, itemsUpdateCount,
            ::popBackFromSheet, productCardCallbacks
        )
    }

    /**
     * Results do not come back from this call. They arrive through the subject subscribed in
     * subscribeToSearch, which clears isLoading again. Page 0 hides the content first.
     */
    private fun loadProducts(keyword: String, page: Int, offset: Int) {
        if (page == 0) hideContent()
        isLoading.value = true
        searchViewModel.searchProducts(
            storeId = sharedPreferences.tryToGetStoreID(),
            queryText = keyword,
            currentLanguage = sharedPreferences.getCurrentLanguage(),
            pageNumber = page.toString(),
            sort = null,
            pageSize = pageSize,
            type = 0,
            areaCode = sharedPreferences.getAreaCode().orEmpty(),
            pageOffset = offset,
            categoryId = null,
            categoryName = null,
        )
    }

    /**
     * When the view is null, only the flag is cleared and nothing is popped.
     */
    private fun popBackFromSheet() {
        isSheetVisible.value = false
        view?.let { Navigation.findNavController(it).popBackStack() }
    }

    @Composable
    private fun TopBar(onBack: () -> Unit) {
        TopAppBar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = BackgroundPrimary,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                IconButton(
                    onClick = { onBack() },
                    modifier = Modifier.align(Alignment.CenterStart),
                ) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
                // The title is a localized string formatted with the search keyword.
                Text(
                    text = rememberLocalizedFormattedString(
                        R.string.options_for_search_tag,
                        keyword
                    ),
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 20.sp,
                    ),
                )
            }
        }
    }

    override fun injectDependencies() {
        CarrefourApplication.getInstance()
            .getAppComponent()
            .wishlistComponent()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.keyword = arguments?.getString("KEYWORD") ?: ""
    }

    /**
     * The subscription is set up before the first request, and the sheet flag is reset to true in
     * case an earlier back press cleared it.
     */
    override fun onFirstLoad() {
        subscribeToSearch()
        loadProducts(keyword = this.keyword, page = currentPage, offset = 0)
        isSheetVisible.value = true
    }

    private fun subscribeToSearch() {
        // Stream errors are only logged, and the subscription is held in disposables until
        // onDestroy.
        disposables.add(
            searchViewModel.getProductResultSubject()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribe(
                    { searchResultContent ->
                        isLoading.value = false
                        // Every emission ends the loading state, including Error and NoResults,
                        // before the result type is checked.
                        hideLoading()
                        when (searchResultContent) {
                            is SearchProductState.Error -> {
                                showError()
                            }
                            is SearchProductState.NoResults -> {
                            }
                            is SearchProductState.Success -> {
                                // A Success without a linkId is ignored entirely, so neither the
                                // list nor the counters change.
                                if (searchResultContent.linkId.isNullOrBlank().not()) {
                                    if (searchResultContent.products?.isNotEmpty() == true) {
                                        // A product counts as in the list when its code is already
                                        // a key in the shared map. It is flagged before being
                                        // added so the card starts in the right state.
                                        searchResultContent.products.forEach { product ->
                                            if (wishlistDetailViewModel.productsByCode.containsKey(product.productCode))
                                                product.setInMyList(true)
                                        }
                                        // Pages build up in this list because nothing here clears
                                        // it.
                                        products.addAll(searchResultContent.products)
                                    }
                                    totalPages = searchResultContent.totalPages
                                    currentPage = searchResultContent.currentPage
                                }
                            }
                        }
                    },
                    { throwable -> Timber.d(throwable) }
                )
        )
    }

    override fun onDestroy() {
        // Disposing first stops results from reaching this fragment's state once it is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object

    /**
     * Holds the fragment so it can update the shared map and the update counter.
     */
    private class ProductCardCallbacks(
        private val fragment: WishlistViewAllSearchResultFragment,
    ) : FavoriteClickListener {
        /**
         * Product clicks have no effect on this screen.
         */
        override fun onProductClick(product: SingleSourceContract) {
        }

        override fun onFavoriteClick(index: Int, product: SingleSourceContract) {
            // The flag is flipped first, and the map then follows the new value: true stores the
            // product under its code, and false removes that code.
            product.setInMyList(!product.isInMyList())
            if (product.isInMyList()) {
                fragment.wishlistDetailViewModel.productsByCode[product.productCode] =
                    product
            } else {
                fragment.wishlistDetailViewModel.productsByCode.remove(product.productCode)
            }

            // Incremented after the map changes, so anything reacting to the count sees the
            // updated map.
            fragment.itemsUpdateCount.value++
        }

    }
}
