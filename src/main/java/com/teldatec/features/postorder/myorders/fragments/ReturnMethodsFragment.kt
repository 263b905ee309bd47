/*
 * Shows the return methods available for the current consignment and lets the user pick one before
 * the return flow moves on. The shared ReturnRequestState supplies the consignment, order and
 * return reference. It also receives the server's pickup time and the chosen method. initiView
 * registers observers on ReturnCreationViewModel and then requests the methods. Loading, Success
 * and Error states toggle the progress image, fill the adapter or show a retry layout. The
 * initialized flag and onCreateView reuse the first view, so a returning fragment keeps its list
 * and does not fetch again.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import postorder.ui.ReturnMethodAdapter
import postorder.ui.binding.FragmentReturnMethodsBinding
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R
import com.cysanex.base.presentation.BaseComponentFragment
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R as PostOrderR
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethodRequest
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethodResponse
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import app.postorder.di.PostOrderComponent2
import app.ui.util.LocalizedStrings
import postorder.viewmodel.PostOrderViewModel
import orderheader.OrderHeader
import app.postorder.state.ReturnCreationViewModel
import app.postorder.state.ReturnRequestState
import app.order.ui.ShipmentTypeMapper
import feedback.ToastHelper
import feedback.ToastType
import postorder.analytics.ReturnAnalytics
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import javax.inject.Inject

class ReturnMethodsFragment : BaseComponentFragment<FragmentReturnMethodsBinding>(), ReturnMethodAdapter.OnActionListener {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var dataHolder: ReturnRequestState

    @Inject
    lateinit var returnCreationViewModel: ReturnCreationViewModel

    @Inject
    lateinit var analytics: ReturnAnalytics

    private val returnMethodsAdapter = ReturnMethodAdapter(this)
    /**
     * Set on the first initiView; afterwards onCreateView returns the existing binding root and
     * initiView stops after the per-visit setup, so observers are not added twice and methods are
     * not refetched.
     */
    private var initialized = false

    override fun getLayout() = PostOrderR.layout.fragment_return_methods

    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
    }

    override fun initiView() {
        // Title, toolbar handler and progress belong to the shared activity or the measured
        // window, so they are reapplied on every initiView, before the early return.
        activity?.title = LocalizedStrings.getFragmentString(this, PostOrderR.string.return_method_title)
        (activity as MyOrdersActivityV3).toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.returnProgressView.apply {
            // Food consignments use three progress steps, other consignments four
            setProgress(if (dataHolder.consignment?.isFoodConsignment() == true) 3 else 4, 1, ViewUtils.pxToDp(requireContext(), activity?.window?.decorView?.measuredWidth?.toFloat() ?: 0f).toInt())
        }
        // Everything below runs once per fragment instance.
        if (initialized) return
        initialized = true
        binding.setDataHolder(dataHolder)
        binding.returnMethodsList.adapter = returnMethodsAdapter
        arguments?.apply {
            // Pickup stays disabled when the argument is missing or arguments are null.
            binding.setPickupEnabled(getBoolean("PICKUP_ENABLED", false))
        }
        // Observers are registered with the fragment, not its view, as owner, so they outlive view
        // recreation; this matches the once-only setup above.
        observeViewModels()
        fetchReturnMethods()
        binding.continueButton.background = ShipmentTypeMapper.createBackgroundDrawable()
        binding.continueButton.setOnClickListener(::onContinueClick)
        // The header is composed only when order, code and date are all non-null; otherwise the
        // compose view stays empty.
        binding.orderInfoView.setContent {
            dataHolder.order?.let { order ->
                order.code?.let { code ->
                    order.date?.let { date ->
                        OrderHeader(code, date)
                    }
                }
            }
        }
    }

    /**
     * A retained binding root is handed back instead of inflating again, keeping adapter contents
     * and bound state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        if (initialized) binding.root
        else super.onCreateView(inflater, container, savedInstanceState)

    override fun onResume() {
        super.onResume()
        binding.returnProgressView.createComposition()
        binding.orderInfoView.createComposition()
    }

    private fun fetchReturnMethods() {
        // The consignment code may be null here; the request still goes out with whatever the
        // holder has.
        val data = ReturnMethodRequest.getRequestData(dataHolder.consignment?.code, dataHolder.returnReference)
        returnCreationViewModel.fetchReturnMethods(data)
    }

    private fun observeViewModels() {
        // Connection errors arrive on a separate stream and only raise a toast; they do not change
        // the progress or error layout.
        returnCreationViewModel.getInternetError.observe(this) {
            showNoConnectionMessage()
        }
        returnCreationViewModel.returnMethodsLive.observe(this) {
            when (it) {
                is UiState.Loading -> showProgressBar(binding.progressImage, binding.progressImage)
                is UiState.Success -> {
                    hideProgressBar(binding.progressImage)
                    bindReturnMethodResponse(it.data)
                }
                is UiState.Error -> {
                    hideProgressBar(binding.progressImage)
                    // Retry reruns the same request built from the holder's current values.
                    showErrorLayout(::fetchReturnMethods)
                }
            }
        }
    }

    private fun onNavigationClick(v: View) {
        analytics.onReturnMethodBackClicked()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onContinueClick(v: View) {
        // The selection may be null; the holder then stores null, neither branch matches and
        // analytics still logs a null name.
        val method = returnMethodsAdapter.getSelectedMethod()
        dataHolder.returnMethod = method
        // An id of "PICKUP" or "STORERETURN" calls notifyLoaded; any other id only stores the
        // method and logs analytics.
        when (method?.id) {
            "PICKUP" -> navigationViewModel.notifyLoaded()
            "STORERETURN" -> navigationViewModel.notifyLoaded()
        }
        analytics.onReturnMethodContinueClicked(dataHolder.returnReference, returnMethodsAdapter.getSelectedMethod()?.name)
    }

    private fun showNoConnectionMessage() {
        ToastHelper.show(
            ToastType.Error,
            requireContext(),
            getString(PostOrderR.string.no_connection_message_text)
        )
    }

    private fun showErrorLayout(retry: () -> Unit) {
        // The retry button hides this layout before calling retry, so the next Loading state shows
        // the progress image over the list.
        binding.errorLayout.root.show()
        binding.errorLayout.errorImage.apply {
            show()
            setImageResource(R.drawable.system_error)
        }
        binding.errorLayout.errorMsgText.apply {
            show()
            text = getString(LandeRiaR.string.address_error_message_text)
        }
        binding.errorLayout.errorMsgTwoText.apply {
            show()
            text = getString(LandeRiaR.string.address_fixing_message_text)
        }
        binding.errorLayout.errorButton.apply {
            show()
            text = getString(LandeRiaR.string.retry_text)
            setOnClickListener {
                binding.errorLayout.root.hide()
                retry()
            }
        }
    }

    private fun bindReturnMethodResponse(response: ReturnMethodResponse?) {
        // pickupTime is stored into dataHolder before being displayed.
        dataHolder.pickUpTime = response?.pickupTime
        binding.pickupTimeText.text = String.format(getString(PostOrderR.string.pick_up_time_details), response?.pickupTime)
        binding.setCashFlag(response?.cashflag)
        // The continue button is enabled and the adapter filled only when the response has a
        // method list; otherwise both keep their current state.
        response?.returnMethods?.also {
            binding.continueButton.apply {
                isEnabled = true
            }
            returnMethodsAdapter.setMethods(it)
        }
    }

    /**
     * Adapter callback; it tells the navigation view model the state is empty.
     */
    override fun onAction() {
        navigationViewModel.notifyEmpty()
    }
}
