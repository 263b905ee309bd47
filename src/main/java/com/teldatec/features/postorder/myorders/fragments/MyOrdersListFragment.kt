/*
 * Displays the signed-in user's order history as a paged list, with pull-to-refresh, a load-state
 * footer and sticky date headers. On its first setup the fragment builds the paging adapter and
 * reads its arguments. If an order code was passed in, it loads that single order through the view
 * model's deep-link path; otherwise it collects the paged history. View-model LiveData then drives
 * the loader, the empty, error and offline layouts, cancel dialogs and toasts, and replaces single
 * rows in place by matching order code. Retry buttons and pull-to-refresh all go back through
 * fetchOrders, which restarts the paging collectors.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalladex.persistence.data.criteo.toCriteo
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Status
import com.cysanex.base.network.NoContentException
import com.cysanex.base.presentation.BaseDataBindingFragment
import com.cysanex.base.utils.SnackbarBuilder
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import postorder.analytics.ScreenAnalytics
import postorder.ui.binding.FragmentMyOrdersListBinding
import decoration.StickyHeaderItemDecoration
import app.postorder.di.PostOrderComponent2
import dialog.ConfirmationDialog
import feedback.ToastHelper
import feedback.ToastType
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import network.NetworkUtils
import app.postorder.state.ReturnCreationViewModel
import postorder.ui.OrderHistoryAdapter
import postorder.ui.LoadStateAdapter as OrdersLoadStateAdapter
import postorder.ui.LoadStateAdapter
import postorder.viewmodel.NewOrderViewModel
import postorder.viewmodel.PostOrderViewModel
import app.widget.hide
import app.widget.makeInvisible
import app.widget.show
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements OnRefreshListener so the fragment itself can be handed to the SwipeRefreshLayout as
 * its refresh callback.
 */
class MyOrdersListFragment : BaseDataBindingFragment<FragmentMyOrdersListBinding>(), SwipeRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var ordersViewModel: NewOrderViewModel

    @Inject
    lateinit var adtechViewModel: AdtechViewModel

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var analytics: ScreenAnalytics

    @Inject
    lateinit var returnCreationViewModel: ReturnCreationViewModel

    /**
     * Guards the one-time setup in initiView. Later calls only reset the title and the toolbar
     * back action, so observers, adapter and fetches are never registered twice.
     */
    private var initialized = false

    /**
     * Set from arguments in initiView. After a deep-linked order list is submitted, these flags
     * choose whether to trigger buy-again or open a shipment detail.
     */
    private var buyAgain = false
    private var shipmentDetail = false
    private var orderCode: String? = null
    private var shipmentCode: String? = null

    /**
     * Assigned in initiView only after observeViewModel has registered observers that use it.
     * Reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var pagingAdapter: OrderHistoryAdapter
    /**
     * Kept so fetchOrders can cancel the previous paging and load-state collectors before it
     * launches new ones.
     */
    private var fetchJob: Job? = null
    private var loadStateJob: Job? = null
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun getLayout(): Int = R.layout.fragment_my_orders_list

    /**
     * Injection only happens when a component exists and is a PostOrderComponent2. With a null
     * component the lateinit view models stay unset.
     */
    override fun initDagger() {
        this.component?.let {
            (it as PostOrderComponent2).inject(this)
        }
    }

    override fun initiView() {
        activity?.title = LocalizedStrings.getFragmentString(this, R.string.orders)
        // Requires the host activity to be MyOrdersActivityV3; the cast throws otherwise.
        val toolbar = (activity as MyOrdersActivityV3).toolbar
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        if (initialized) {
            return
        }

        analytics.openMyOrders(requireContext())

        initialized = true

        observeViewModel()

        // The language falls back to "en" when the fragment has no context.
        pagingAdapter =
            OrderHistoryAdapter(
                lang = context?.let { LanguageProvider.getLanguage(it) } ?: "en",
                navigationViewModel = navigationViewModel,
                ordersViewModel = ordersViewModel,
                analytics = analytics,
                returnCreationViewModel = returnCreationViewModel,
                context = requireActivity(),
                lifecycle = this.lifecycle,
            )
        setupPagingAdapter()
        // Missing arguments give false for both flags and null for both codes.
        buyAgain = arguments?.getBoolean("buyAgain") ?: false
        shipmentDetail = arguments?.getBoolean("shipmentDetail") ?: false
        orderCode = arguments?.getString("orderCode")
        shipmentCode = arguments?.getString("shipmentCode")

        // Whenever orderCode is present, with or without shipmentCode, the deep-link fetch runs
        // and the paged history is not loaded. shipmentCode is only read later, by
        // notifyShipmentDetail.
        if (orderCode != null && shipmentCode != null) {
            ordersViewModel.fetchOrderFromDeepLink(orderCode!!)
        } else if (orderCode != null) {
            ordersViewModel.fetchOrderFromDeepLink(orderCode!!)
        } else {
            fetchOrders()
        }

        observeCriteo()
        setupScrollListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A "refreshOrder" result that carries an orderCode reloads just that order; the order
        // observer then swaps the matching row. A bundle without the key is ignored.
        setFragmentResultListener("refreshOrder") { _, bundle ->
            val orderId = bundle.getString("orderCode")
            orderId?.let { ordersViewModel.fetchOrder(it) }
        }
    }

    /**
     * Returns the root of an existing binding, so a re-created view reuses the same layout,
     * adapter and listeners set up on the first pass.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)

    private fun setupPagingAdapter() {
        // The footer's retry calls the paging adapter's retry, which repeats the last failed load.
        val loadStateAdapter =
            LoadStateAdapter {
                pagingAdapter.retry()
            }
        binding.rvMyOrders.adapter = pagingAdapter.withLoadStateFooter(footer = loadStateAdapter)
        // Headers are drawn by the decoration using SectionHeaderCallback, with a height taken
        // from the dp_30 dimension.
        binding.rvMyOrders.addItemDecoration(
            StickyHeaderItemDecoration(
                binding.rvMyOrders.resources.getDimensionPixelSize(com.jalladex.carrefouruae.landeria.R.dimen.dp_30),
                true,
                SectionHeaderCallback(),
            ),
        )
    }

    /**
     * On API 23+ the scroll listener enables pull-to-refresh only when the list is at its top but
     * can still scroll down. It disables it whenever the list can scroll up. When the list cannot
     * scroll either way, for example a single short page, no branch matches and the previous
     * enabled state stays.
     */
    private fun setupScrollListener() =
        binding.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swipeRefreshLayout
                    .also { swipeRefresh ->
                        rvMyOrders.setOnScrollChangeListener { view, _, _, _, _ ->
                            if (view.canScrollVertically(-1) && view.canScrollVertically(1)) {
                                swipeRefresh.isEnabled = false
                            } else if (view.canScrollVertically(-1) && !view.canScrollVertically(
                                    1,
                                )
                            ) {
                                swipeRefresh.isEnabled = false
                            } else if (!view.canScrollVertically(-1) && view.canScrollVertically(
                                    1,
                                )
                            ) {
                                swipeRefresh.isEnabled = true
                                swipeRefresh.setOnRefreshListener(this@MyOrdersListFragment)
                            }
                        }
                    }
            }
            // Registered on every API level; below API 23 nothing toggles isEnabled, so refresh
            // stays available.
            swipeRefreshLayout.setOnRefreshListener(this@MyOrdersListFragment)
        }

    /**
     * The spinner is stopped at once; progress is then shown by the loader that the load-state
     * collector toggles. When offline, fetchOrders shows the no-internet layout instead.
     */
    override fun onRefresh() {
        fetchOrders()
        stopRefreshing()
    }

    private fun observeCriteo() {
        // Only with the feature flag on: a true cancelableState requests an ad for "orders". The
        // first returned ad goes into the adapter, and row 0 is redrawn. An empty or null result
        // changes nothing.
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled")) {
            adtechViewModel.criteoLiveData.observe(this) {
                it?.data?.firstOrNull()?.let { criteoData ->
                    pagingAdapter.setCriteoAd(criteoData.toCriteo())
                    pagingAdapter.notifyItemChanged(0)
                }
            }
            ordersViewModel.cancelableState.observe(this) {
                if (it) {
                    adtechViewModel.getCriteo("orders")
                }
            }
        }
    }

    private fun fetchOrders() {
        // When offline, the loader is hidden and the no-internet layout shown. The running
        // collectors are neither cancelled nor restarted in that case.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            hideLoader()
            showNoInternet()
        } else {
            // Every call replaces the earlier collectors with new ones on the fragment lifecycle,
            // so they outlive a recreated view. submitData switches the adapter to the latest
            // PagingData.
            fetchJob?.cancel()
            loadStateJob?.cancel()
            fetchJob = lifecycleScope.launch {
                val fetchFlow = ordersViewModel.loadOrderHistory()
                fetchFlow.collectLatest {
                    pagingAdapter.submitData(it)
                }
            }
            loadStateJob = lifecycleScope.launch {
                // Only the source refresh state is watched, meaning the first or refreshed page.
                // Append failures are shown by the footer instead. A NoContentException means the
                // history is empty; any other error shows the retry layout.
                pagingAdapter.loadStateFlow.collectLatest { loadState ->
                    when (val state = loadState.source.refresh) {
                        is LoadState.Loading -> showLoader()
                        is LoadState.NotLoading -> {
                            hideLoader()
                            stopRefreshing()
                        }

                        is LoadState.Error -> {
                            hideLoader()
                            stopRefreshing()
                            if (state.error is NoContentException) showEmptyState()
                            else showError()
                        }
                    }
                }
            }
        }
    }

    private fun hideLoader() {
        binding.layoutLoader.root.hide()
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun observeViewModel() {
        // The second value of the pair is passed to the cancel dialog. The first value is read
        // back later as the order code to reload after a successful cancel.
        ordersViewModel.stringPair.observe(this) { (_, value) ->
            showCancelDialog(value)
        }
        ordersViewModel.cancelResponse.observe(this) { result ->
            if (result.status == true) {
                context?.let {
                    ToastHelper.show(ToastType.Success, it, result.message)
                }
                ordersViewModel.stringPair.value?.first?.let { code ->
                    ordersViewModel.fetchOrder(code)
                }
            } else {
                context?.let {
                    ToastHelper.show(ToastType.Error, it, result.message)
                }
            }
        }
        // Any status except LOADING hides the loader.
        ordersViewModel.cancelStatus.observe(this) { status ->
            when (status) {
                Status.LOADING -> showLoader()
                Status.ERROR -> hideLoader()
                Status.SUCCESS -> hideLoader()
                null -> hideLoader()
                else -> {}
            }
        }
        // Replaces the loaded row whose code matches and redraws only that position. indexOfFirst
        // returns -1 when no row matches or a row's code is null, and -1 is outside the indices,
        // so an order that isn't loaded is ignored.
        ordersViewModel.order.observe(this) { order ->
            val currentList = pagingAdapter.getItems()
            val pos = currentList.indexOfFirst { it.data.code?.equals(order.code) ?: false }
            if (pos in currentList.indices) {
                currentList[pos].data = order
                pagingAdapter.notifyItemChanged(pos)
            }
        }
        // The deep-link result makes the list visible again and hides the empty layout. Buy-again
        // or shipment-detail runs only after submitData returns, inside the view lifecycle scope.
        ordersViewModel.orderHolderList.observe(this) { orderHolderList ->
            binding.rvMyOrders.show()
            binding.layoutEmptyState.rootLayout.hide()
            viewLifecycleOwner.lifecycleScope.launch {
                pagingAdapter.submitData(orderHolderList)
                if (buyAgain) {
                    notifyBuyAgainFromFirstItem()
                } else if (shipmentDetail) {
                    notifyShipmentDetail()
                }
            }
        }
        ordersViewModel.orderLoadStatus.observe(this) { status ->
            when (status) {
                Status.LOADING -> showLoader()
                Status.ERROR, Status.SUCCESS -> hideLoader()
                else -> {}
            }
        }
        // The emitted value is ignored; any emission switches to the empty layout.
        ordersViewModel.emptyState.observe(this) {
            showEmptyState()
        }
        ordersViewModel.noInternet.observe(this) {
            showNoConnectionSnackbar()
        }
        // Switches the loader into blocking mode and flushes the binding at once. It does not call
        // show, so it only has a visible effect if the loader is already showing.
        ordersViewModel.timerExpired.observe(this) { _ ->
            showCancelProgress()
        }
        // Same in-place row replacement as the order observer, fed by the return-creation flow.
        returnCreationViewModel.orderLive.observe(this) { order ->
            val currentList = pagingAdapter.getItems()
            val pos = currentList.indexOfFirst { it.data.code?.equals(order.code) ?: false }
            if (pos in currentList.indices) {
                currentList[pos].data = order
                pagingAdapter.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Uses only the first item of the first consignment of the first loaded order. For example, an
     * order with two consignments of three items each sends just one cart item. Any missing link
     * returns silently.
     */
    private fun notifyBuyAgainFromFirstItem() {
        val holder = pagingAdapter.getItems().firstOrNull() ?: return
        val order = holder.data ?: return
        val consignment = order.consignments?.firstOrNull() ?: return
        val items = consignment.items?.firstOrNull() ?: return
        val cartItems = ordersViewModel.buildBuyAgainItems(listOf(items))
        navigationViewModel.notifyBuyAgainAll(cartItems, order.code, consignment.status?.statusCode, "my_order")
    }

    /**
     * Looks up the order and consignment named by the orderCode and shipmentCode arguments; if
     * either is not found, nothing is opened.
     */
    private fun notifyShipmentDetail() {
        val holder =
            ordersViewModel.findOrderHolder(pagingAdapter.getItems(), orderCode) ?: return
        val order = holder.data ?: return
        val consignment = ordersViewModel.findConsignment(order, shipmentCode) ?: return
        navigationViewModel.notifyConsignment(order, consignment)
    }

    /**
     * Choosing yes cancels the consignment identified by value; choosing no does nothing. No
     * dialog is shown without a context.
     */
    private fun showCancelDialog(value: String) {
        context?.let { ctx ->
            ConfirmationDialog
                .newInstance(
                    ctx.getString(R.string.cancel_shipment_title),
                    ctx.getString(R.string.cancel_shipment_message),
                    ctx.getString(com.cysanex.base.R.string.yes),
                    ctx.getString(com.cysanex.base.R.string.no),
                ).setListener(object : ConfirmationDialog.Listener {
                    override fun onPositiveButtonClick() {
                        ordersViewModel.cancelConsignment(value)
                    }

                    override fun onNegativeButtonClick() {
                    }
                }).show(requireActivity())
        }
    }

    /**
     * Non-blocking mode is used for list loads and cancel progress; showCancelProgress switches
     * the same loader to blocking.
     */
    private fun showLoader() {
        binding.layoutLoader.setIsBlocking(false)
        binding.layoutLoader.root.show()
    }

    private fun showCancelProgress() {
        binding.layoutLoader.setIsBlocking(true)
        binding.layoutLoader.executePendingBindings()
    }

    /**
     * Retry hides this layout and calls fetchOrders, which shows it again if the device is still
     * offline.
     */
    private fun showNoInternet() {
        binding.layoutError.root.visibility = View.VISIBLE
        binding.layoutError.ivState.visibility = View.VISIBLE
        binding.layoutError
            .ivState
            .setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.emptystate_internet_connection)
        binding.layoutError.tvTitle.visibility = View.VISIBLE
        binding.layoutError.tvTitle.text =
            LocalizedStrings.getFragmentString(
                this,
                com.jalladex.carrefouruae.landeria.R.string.no_internet_msg,
            )
        binding.layoutError.tvDescription.visibility = View.VISIBLE
        binding.layoutError.tvDescription.text =
            LocalizedStrings.getFragmentString(
                this,
                com.jalladex.carrefouruae.titaniumfeatures.R.string.no_connection_text,
            )
        binding.layoutError.btnRetry.visibility = View.VISIBLE
        binding.layoutError.btnRetry.text =
            LocalizedStrings.getFragmentString(
                this,
                com.jalladex.carrefouruae.landeria.R.string.retry_text,
            )
        binding.layoutError.btnRetry.setOnClickListener {
            binding.layoutError.root.visibility = View.GONE
            fetchOrders()
        }
    }

    /**
     * Shown for refresh errors other than NoContentException; retry restarts the paging
     * collectors.
     */
    private fun showError() {
        binding.layoutError.root.visibility = View.VISIBLE
        binding.layoutError.ivState.visibility = View.VISIBLE
        binding.layoutError
            .ivState
            .setImageResource(com.cysanex.base.R.drawable.system_error)
        binding.layoutError.tvTitle.visibility = View.VISIBLE
        binding.layoutError.tvTitle.text = getString(com.jalladex.carrefouruae.landeria.R.string.address_error_message_text)
        binding.layoutError.tvDescription.visibility = View.VISIBLE
        binding.layoutError.tvDescription.text = getString(com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text)
        binding.layoutError.btnRetry.visibility = View.VISIBLE
        binding.layoutError.btnRetry.text = getString(com.cysanex.base.R.string.retry_text)
        binding.layoutError.btnRetry.setOnClickListener {
            binding.layoutError.root.visibility = View.GONE
            fetchOrders()
        }
    }

    /**
     * Shows the offline message in the fragment's snackbar container with an OK action and a
     * duration of 5000.
     */
    private fun showNoConnectionSnackbar() {
        SnackbarBuilder.showInLayoutWithActionAndDuration(
            context,
            LocalizedStrings.getFragmentString(this, R.string.no_connection_message_text),
            "ERROR",
            LocalizedStrings.getFragmentString(this, com.jalladex.carrefouruae.landeria.R.string.ok),
            binding.snackbarContainer,
            null,
            5000,
        )
    }

    /**
     * Only the orderHolderList observer shows the list and hides this layout again. The action
     * button asks the navigation view model to handle a refund.
     */
    private fun showEmptyState() {
        binding.rvMyOrders.makeInvisible()
        binding.layoutEmptyState.rootLayout.visibility = View.VISIBLE
        binding.layoutEmptyState.btnAction.setOnClickListener {
            navigationViewModel.notifyRefund()
        }
    }

    /**
     * The decoration asks for each position whether that item's header sticks and what text to
     * draw. A null localized date gives an empty header text.
     */
    inner class SectionHeaderCallback : StickyHeaderItemDecoration.SectionCallback {
        override fun isStickyHeader(position: Int): Boolean = pagingAdapter.isStickyHeaderShown(position)

        override fun getHeaderText(position: Int): CharSequence = pagingAdapter.getLocalizedOrderDate(position).orEmpty()
    }
}
