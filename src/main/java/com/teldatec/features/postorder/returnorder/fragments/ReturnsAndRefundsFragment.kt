/*
 * Shows the user's return orders in a paged list, fed either by a list passed in the fragment
 * arguments or by the view model's paging flow. It also switches between loading, empty, offline
 * and error views. initiView is the entry point: it reapplies the title and back handling on every
 * call, but sets up the adapter, the connectivity observer and the data source only once.
 * fetchReturnsList submits pages to the adapter and turns its refresh state into the progress bar
 * or an error view, and both error views' retry buttons call it again. setupAdapter must run
 * before any data is submitted.
 */
package com.teldatec.features.postorder.returnorder.fragments

import postorder.returnorder.ReturnOrderAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import postorder.ui.binding.FragmentReturnsAndRefundsBinding
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.carrefouruae.titaniumfeatures.R as TitaniumR
import com.cysanex.base.R as BaseR
import com.cysanex.base.network.NoContentException
import com.cysanex.base.presentation.BaseBindingFragment
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity
import network.NetworkUtils
import injection.PostOrderComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import postorder.ui.LoadStateAdapter
import feedback.ToastHelper
import feedback.ToastType
import returnorder.viewmodel.ReturnOrderViewModel
import returnorder.viewmodel.RmaNumberViewModel

class ReturnsAndRefundsFragment : BaseBindingFragment<FragmentReturnsAndRefundsBinding>() {

    @Inject
    lateinit var ordersViewModel: ReturnOrderViewModel

    @Inject
    lateinit var navigationViewModel: RmaNumberViewModel

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var returnOrderAdapter: ReturnOrderAdapter

    /**
     * Guards the one-time setup in initiView and is never reset, so repeated initiView calls on
     * the same instance do not build a second adapter or launch more collectors.
     */
    private var initialized: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the root of an existing binding when there is one, keeping the list and adapter
        // state; only when binding is null does the base class create the view.
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayout(): Int = R.layout.fragment_returns_and_refunds

    /**
     * The cast requires the base component to be a PostOrderComponent; if component is null
     * nothing is injected and the lateinit fields stay unset.
     */
    override fun initDagger() {
        component?.let {
            (it as PostOrderComponent).inject(this)
        }
    }

    override fun initiView() {
        analytics.trackReturnsClick()
        // Runs before the initialized guard, so the title and toolbar back action are reapplied on
        // every call; the cast below requires the host to be ReturnOrderActivity.
        activity?.title = getString(R.string.activity_title_returns)
        (activity as ReturnOrderActivity).setToolbarNavigationClickListener {
            analytics.trackBackToMoreClick()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        if (initialized) return
        initialized = true

        // Both data paths below submit to returnOrderAdapter, so it must exist first.
        setupAdapter()
        observeInternetError()

        // Missing arguments or a missing flag default to false, which takes the network path.
        val startToShowReturns = arguments?.getBoolean("key_start_to_show_item_returns") ?: false

        if (startToShowReturns) {
            val listOfReturns = arguments?.getParcelableArrayList<ReturnOrder>("key_list_of_returns")
            if (listOfReturns != null) {
                // The passed list is shown as one fixed page with no network call. submitData
                // suspends, so it runs in a coroutine tied to the fragment lifecycle.
                lifecycleScope.launch {
                    // Each ReturnOrder is wrapped in DataHolder to match the adapter's item type;
                    // three passed returns become one page of three items with no further loads.
                    val pagingData: PagingData<DataHolder<ReturnOrder>> = PagingData.from(listOfReturns.map { DataHolder(it) })
                    returnOrderAdapter.submitData(pagingData)
                }
            } else {
                // The flag asked for passed returns but none came, so the empty state is shown
                // instead of fetching.
                showNoReturnsState() // Handle null fallback
            }
        } else {
            fetchReturnsList()
        }
    }

    /**
     * Fetches the list of returns asynchronously using coroutines.
     * Handles different states of loading, showing progress, no internet, or error.
     */
    private fun fetchReturnsList() {
        // When offline, neither collector is launched; the retry button on the offline view calls
        // this method again.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            hideProgressBar(binding.loaderView)
            showNoInternetState()
            return
        }

        lifecycleScope.launch {
            // collectLatest drops work on an older PagingData as soon as the view model emits a
            // newer one.
            ordersViewModel.loadReturnDetails().collectLatest { data ->
                returnOrderAdapter.submitData(data)
            }
        }

        lifecycleScope.launch {
            // Only the source refresh state drives these views; append failures are left to the
            // load-state footer.
            returnOrderAdapter.loadStateFlow.collectLatest { loadState ->
                when (val refresh = loadState.source.refresh) {
                    is LoadState.Loading -> showProgressBar(binding.loaderView, binding.loaderView)
                    is LoadState.NotLoading -> hideProgressBar(binding.loaderView)
                    is LoadState.Error -> {
                        hideProgressBar(binding.loaderView)

                        // A NoContentException means the request found no returns, so the empty
                        // state is shown; any other error shows the generic error view with retry.
                        if (refresh.error is NoContentException) {
                            showNoReturnsState()
                        } else {
                            showAddressErrorState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Observes internet connection errors from the viewModel
     * and shows a message when connectivity is lost
     */
    private fun observeInternetError() {
        // The observer is bound to the fragment's lifecycle, and every emission shows the toast
        // whatever its value.
        ordersViewModel.getInternetError.observe(this) {
            showNoConnectionMessage()
        }
    }

    /**
     * Initializes the adapter for the recycler view
     * and attaches a load state footer to it
     */
    private fun setupAdapter() {
        returnOrderAdapter = ReturnOrderAdapter(navigationViewModel,analytics)
        // The footer's retry refreshes the whole adapter, reloading from the first page rather
        // than retrying only the failed page.
        val footer = LoadStateAdapter { returnOrderAdapter.refresh() }
        binding.returnsList.adapter = returnOrderAdapter.withLoadStateFooter(footer = footer)
    }

    /**
     * Displays no Internet error view with a retry button
     * when the device is offline
     */
    private fun showNoInternetState() {
        binding.errorLayout.apply {
            root.isVisible = true
            errorImage.apply {
                isVisible = true
                setImageResource(LandeRiaR.drawable.emptystate_internet_connection)
            }
            errorMsgText.apply {
                isVisible = true
                text = getString(LandeRiaR.string.no_internet_msg)
            }
            errorMsgTwoText.apply {
                isVisible = true
                text = getString(TitaniumR.string.no_connection_text)
            }
            errorButton.apply {
                isVisible = true
                text = getString(LandeRiaR.string.retry_text)
                setOnClickListener {
                    // Hides the error layout before refetching so the progress bar or the next
                    // state is visible.
                    root.isVisible = false
                    fetchReturnsList()
                }
            }
        }
    }

    /**
     * Displays a generic error view with a retry button
     */
    private fun showAddressErrorState() {
        binding.errorLayout.apply {
            root.isVisible = true
            errorImage.apply {
                isVisible = true
                setImageResource(BaseR.drawable.system_error)
            }
            errorMsgText.apply {
                isVisible = true
                text = getString(LandeRiaR.string.address_error_message_text)
            }
            errorMsgTwoText.apply {
                isVisible = true
                text = getString(LandeRiaR.string.address_fixing_message_text)
            }
            errorButton.apply {
                isVisible = true
                text = getString(LandeRiaR.string.retry_text)
                setOnClickListener {
                    // Same retry flow as the offline view: hide the error layout, then go through
                    // the connectivity check again.
                    root.isVisible = false
                    fetchReturnsList()
                }
            }
        }
    }

    /**
     * Shows toast message indicating no internet connection
     */
    private fun showNoConnectionMessage() {
        ToastHelper.show(
            toastType = ToastType.Error,
            context = requireContext(),
            message = getString(R.string.no_connection_message_text)
        )
    }

    /**
     * Displays an empty state screen when there are no returns
     * and provide a button to navigate to your orders
     */
    private fun showNoReturnsState() {
        binding.viewNoReturns.root.isVisible = true
        binding.viewNoReturns.btnYourOrders.setOnClickListener {
            startActivity(Intent(context, MyOrdersActivityV3::class.java))
            // Finishing here removes the returns screen, so going back from My Orders does not
            // land on the empty state.
            activity?.finish()
        }
    }
}
