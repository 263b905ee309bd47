/*
 * Displays a list of products for the request passed in through navigation arguments, along with
 * toolbar search, a cart summary bar and analytics. initView hands the request to uiComponent,
 * sets up the toolbar and the optional bottom cart bar, and renders a Compose list from
 * uiComponent's UI state flow. It then collects a second flow of loading and error events while
 * the view is started, and only after all of that asks uiComponent to verify the request, which
 * starts the load. Search text typed in the toolbar goes back to uiComponent. onDestroyView parks
 * the shared UI state at Paused.
 */
package com.jalladex.carrefouruae.zalnetix.feature.productlist.ui

import app.search.model.AnalyticsEvent
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import ftg.ui.FtgTrackingFragment
import ftg.ui.handleError
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.custom.FtgBottomView
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.jalladex.carrefouruae.zalnetix.feature.home.ui.FtgHomeDirections
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.cysanex.base.R as BaseR
import app.country.CountryConfigHelper
import databinding.FtgFragmentProductListBinding
import databinding.FtgSearchBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import localization.getFragmentString
import kotlinx.coroutines.launch
import com.jalladex.carrefouruae.zalnetix.feature.productlist.ui.FtgProductListFragmentArgs
import productlist.LoadingPlaceholder
import productlist.ProductList
import app.store.BackButton
import app.store.ToolbarConfig
import app.ftg.product.ErrorState2 as ErrorState
import app.ftg.product.FtgProductCache
import app.ftg.product.ProductCartActions
import app.ftg.product.ProductsState as ProductEvent

class FtgProductListFragment : FtgTrackingFragment<FtgFragmentProductListBinding>() {
    /**
     * navArgs reads the arguments lazily on first access; the getter below goes through this
     * delegate each time it is called.
     */
    private val viewModelDelegate = navArgs<FtgProductListFragmentArgs>()
    /**
     * Any request title that contains this substring gets the localized "order again" toolbar
     * title instead of its own title.
     */
    private val lastOrderTitle: String = "LastOrder"

    private val requestViewModel: FtgProductListFragmentArgs
        get() = viewModelDelegate.value

    /**
     * The screen name comes from the request title, so the title "Dairy" gives "category_Dairy",
     * and a null title gives "category_null" through string templating.
     */
    override fun getScreenName(): String = getCategoryKey(requestViewModel.requestObject)

    private fun getCategoryKey(model: FtgProductListRequestModel): String = "category_${model.title}"

    override fun getLayout(): Int = R.layout.ftg_fragment_product_list

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun initView() {
        // The same value later picks the cart navigation action and is passed to verifyRequest,
        // both on the first load and on error retry.
        val fragmentType = if (requestViewModel.requestObject.isAddOns) "ADD_ONS" else "local_PRODUCT_LIST"

        // The request must be set here, before the state flows are read below and before
        // verifyRequest runs at the end of initView.
        uiComponent.setRequest(
            requestViewModel.requestObject,
            uiComponent,
            viewLifecycleOwner.lifecycleScope,
            fragmentType
        )

        val toolbarTitle =
            if (requestViewModel.requestObject.title.orEmpty().contains(lastOrderTitle)) {
                getFragmentString(R.string.ftg_order_again)
            } else {
                requestViewModel.requestObject.title
            }

        // Several arguments are passed by position. The callback receives the toolbar's binding,
        // which bindSearchView uses only when it is the search layout.
        setupToolbar(
            ToolbarConfig(
                backButton = BackButton.BACK,
                0,
                0,
                false,
                elevation = BaseR.dimen.dimen_0,
                true,
                callback = { bindSearchView(it) },
                toolbarTitleAsString = toolbarTitle
            )
        )

        // The cart summary bar is set up only for requests that are not user-input (search)
        // requests.
        if (!requestViewModel.requestObject.userInput) {
            binding.bottomView.setupBottomViewForCartSummary(
                sharedViewModel = uiComponent,
                viewLifecycleOwner = viewLifecycleOwner,
                onCtaClicked = {
                    trackEvent(eventLabel = "view_cart", eventName = "view_cart", eventAction = "view_cart", eventTransform = CartAnalyticsMapper)
                    if (fragmentType == "ADD_ONS") {
                        // The add-ons flow uses the cart action that pops back to home, and other
                        // lists use the plain cart action.
                        findNavController().navigate(FtgHomeDirections.globalActionCartFragmentPopupToHome())
                    } else {
                        findNavController().navigate(FtgHomeDirections.globalActionCartFragment())
                    }
                },
                vatString = getVatLabel()
            )
        }

        binding.composeView.setContent {
            // collectAsState makes this block recompose with each new state, and the when below
            // chooses what is drawn.
            val state by uiComponent.getUiStateFlow().collectAsState()
            when (state) {
                // Paused draws nothing; onDestroyView sets this value.
                ProductEvent.Paused -> {}
                is ProductEvent.Loading -> {
                    ProductList(
                        items = (state as ProductEvent.Loading).items,
                    )
                }

                is ProductEvent.NonEmptyList -> {
                    // Records a search result event, but trackSearchResultState sends it only when
                    // the last query is not blank.
                    trackSearchResultState(isEmpty = false)
                    ProductList(
                        items = (state as ProductEvent.NonEmptyList).items,
                        onProductAdd = { product ->
                            openMainScreen()
                            trackProductEvent(
                                product,
                                "add_to_cart"
                            )
                            ProductCartActions.updateCartItem(uiComponent, product, 1)
                        },
                        onProductRemove = { product ->
                            openMainScreen()
                            trackProductEvent(
                                product,
                                "remove_from_cart"
                            )
                            ProductCartActions.updateCartItem(uiComponent, product, 2)
                        },
                    )
                }

                ProductEvent.Empty -> {
                    trackSearchResultState(isEmpty = true)
                    ProductList(
                        items = emptyList(),
                    )
                }

                is ProductEvent.Failed -> {
                    ProductList(
                        items = emptyList(),
                    )
                    // The retry lambda calls verifyRequest again with the same fragmentType as the
                    // first load.
                    toolbarHelper.handleError(
                        errorEntity = (state as ProductEvent.Failed).errorEntity
                    ) { uiComponent.verifyRequest(fragmentType) }
                }

                // Initial shows a placeholder rather than a list, while Loading already draws the
                // items it carries.
                ProductEvent.Initial -> {
                    LoadingPlaceholder()
                }

                else -> {}
            }
        }

        // Collect one-off UI events while the view is at least started
        val uiEvents = uiComponent.getProductsStateFlow()
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view drops below STARTED and starts
            // again on return, so events emitted while it is stopped are not handled here.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvents.collect { event ->
                    when (event) {
                        is ErrorState.Failed -> {
                            // The loader is hidden before the error is shown.
                            hideLoading()
                            event.errorEntity.handleError(context, event.data)
                            resetDelegate()
                        }

                        // Idle shows the loader, while Retrying hides it. Both Failed and Retrying
                        // reset the delegate afterwards.
                        ErrorState.Idle -> showLoading()
                        ErrorState.Retrying -> {
                            hideLoading()
                            resetDelegate()
                        }
                    }
                }
            }
        }

        // This runs last, so the Compose content and the event collector are already in place when
        // the request is checked.
        uiComponent.verifyRequest(fragmentType)
    }

    private fun bindSearchView(
        item: ViewBinding,
    ) {
        // Nothing is wired unless the toolbar layout is the search binding and uiComponent reports
        // a user-input request.
        if (item is FtgSearchBinding && uiComponent.isUserInputRequest) {
            val searchView = item.ftgSearchView

            InStoreHelper.applySearchViewStyle(searchView)

            searchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Submitting the query does nothing beyond consuming the event; results follow
                    // text changes only.
                    override fun onQueryTextSubmit(query: String?) = true

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // A null query is passed as an empty string.
                        uiComponent.onQueryTextChanged(newText.orEmpty())
                        return true
                    }

                }
            )
            // The search view is expanded, and the last query is restored with submit set to
            // false, so no submit event fires.
            searchView.setIconified(false)
            searchView.setQuery(uiComponent.getLastQuery(), false)
        }
    }

    /**
     * Does nothing when there is no activity or the host activity is not FtgMainActivity.
     */
    private fun openMainScreen() {
        activity?.let {
            if (it is FtgMainActivity) {
                it.openHomeScreen()
            }
        }
    }

    override fun onDestroyView() {
        InStoreHelper.resetStatusBar(requireContext())
        // Paused is written into the flow itself, so the next collector starts from Paused and not
        // from the old list.
        uiComponent.getUiStateFlow().value = ProductEvent.Paused
        super.onDestroyView()
    }

    private fun trackSearchResultState(isEmpty: Boolean) {
        val event = if (isEmpty) "search_no_result" else "search_result"
        val query = uiComponent.getLastQuery()
        // Blank queries, such as those for category lists, send no search event.
        if (query.isNotBlank()) {
            trackEvent(eventLabel = query, eventName = event)
        }
    }

    /**
     * Adds the cart screen type and the selected currency to the event's params. If params is
     * null, the event passes through unchanged.
     */
    private object CartAnalyticsMapper : (AnalyticsEvent) -> AnalyticsEvent {
        override fun invoke(event: AnalyticsEvent): AnalyticsEvent {
            return event.apply {
                params?.put("screen_type", "cart")
                params?.put("currency", CountryConfigHelper.getCurrencyOrEmpty())
            }
        }
    }

    fun trackProductEvent(
        item: FtgProductItem,
        eventName: String,
    ) {
        val id = item.barcode
        // For barcode "123" and country code "ae", the label is "123_ae"; a null country gives
        // "123_null".
        val label = id + "_" + CountryConfigHelper.getSelectedCountry(requireContext())?.code
        trackEvent(eventLabel = label, eventName = eventName, eventAction = eventName, eventCategory = "enhanced_ecommerce") {
            it.apply {
                // Lets the product cache add its own analytics params to the event's params map,
                // after casting that map to nullable key and value types.
                FtgProductCache.addAnalyticsParams(requireContext(), item, params as MutableMap<String?, Any?>?)
            }
        }
    }
}
