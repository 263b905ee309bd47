/*
 * Shows one return, identified by the RMA number in the fragment arguments, and drives the screen
 * from the ReturnOrderViewModel's UiState. initiView registers the observers, fetches the details,
 * and wires the buttons for contact us, view order, copy AWB and toolbar back. Loading shows the
 * progress image, Success binds the order and reveals the content, and Error shows an error layout
 * whose retry button runs the fetch again. The contact-us feature toggle decides both which
 * contact screen opens and whether onCreate prepares a Flutter engine.
 */
package com.teldatec.features.postorder.returnorder.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import analytics.AnalyticsTracker
import app.flutter.FlutterEngineManager
import injection.PostOrderComponent
import app.widget.hide
import app.widget.show
import logging.Logger
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity
import feedback.ToastHelper
import feedback.ToastType
import javax.inject.Inject
import postorder.ui.binding.FragmentReturnDetailsBinding
import returnorder.viewmodel.ReturnOrderViewModel
import returnorder.viewmodel.RmaNumberViewModel

class ReturnDetailsFragment : BaseComponentBindingFragment<FragmentReturnDetailsBinding>() {

    @Inject
    internal lateinit var ordersViewModel: ReturnOrderViewModel

    @Inject
    internal lateinit var navigationViewModel: RmaNumberViewModel

    @Inject
    internal lateinit var shredPrefs: BaseSharedPreferences


    @Inject
    internal lateinit var analytics: AnalyticsTracker

    override fun getLayout(): Int = R.layout.fragment_return_details

    /**
     * When no component is available, nothing is injected and the expression returns Unit.
     */
    override fun initDagger() = (component as PostOrderComponent?)?.inject(this) ?: Unit

    override fun initiView() {
        binding.region = shredPrefs.country

        ordersViewModel.getInternetError.observe(this) {
            showNoConnectionMessage()
        }

        // Without an RMA number in the arguments, no title is set, nothing is observed and nothing
        // is fetched.
        val rmaNumber = arguments?.getString("KEY_RMA_NUMBER")

        if(rmaNumber != null) {
            activity?.title = getString(R.string.return_details_fragment_title).format(rmaNumber)
            observeOrderDetails(rmaNumber)

            loadReturnDetails(rmaNumber)
        }

        binding.contactUsButton.setOnClickListener {
            analytics.trackContactUsClick()
            try {
                context?.apply {
                    // The toggle chooses between two implicit actions. setPackage limits
                    // resolution to this app, and the surrounding catch logs any failure to start
                    // the screen instead of letting it propagate.
                    val intent = if (FeatureToggleHelperImp.isFeatureSupported("more.returns_contact_us.enabled")) {
                        Intent("ContactUsFlutterActivity")
                    } else {
                        Intent("ContactUsActivity")
                    }
                    intent.setPackage(packageName)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        binding.orderButton.setOnClickListener {
            analytics.trackViewOrderClick()
            // Does nothing until a Success state has set binding.order and that order has an
            // orderCode.
            binding.order?.orderCode?.let {
                MyOrdersActivityV3.start(requireContext(), it)
            }
        }

        (activity as ReturnOrderActivity).setToolbarNavigationClickListener {
            analytics.trackBackToReturnsClick()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.copyAwbButton.setOnClickListener {
            // Copies whatever airWayBillNumber is bound at the moment, which may be null before
            // the details load; the toast is shown either way.
            StringUtils2.copyToClipboard(context, "AWB_CODE",  binding.order?.airWayBillNumber)
            Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_LONG).show()
        }
    }

    private fun loadReturnDetails(rmaNumber: String) {
        ordersViewModel.fetchReturnDetails(rmaNumber)
    }

    private fun observeOrderDetails(rmaNumber: String) {
        ordersViewModel.returnOrder.observe(this) { resourceState ->
            when (resourceState) {
                is UiState.Loading -> {
                    // The same progress image is passed as both arguments to showProgressBar.
                    showProgressBar(binding.progressImage, binding.progressImage)
                }
                is UiState.Success -> {
                    show(binding.contentFrame)
                    hideProgressBar(binding.progressImage)
                    // On success the binding's region variable is set to the language preference,
                    // replacing the country value set in initiView.
                    binding.region = shredPrefs.language

                    binding.order = resourceState.data
                    // Forces the new order into the views right away instead of waiting for the
                    // next scheduled binding pass.
                    binding.executePendingBindings()
                }
                is UiState.Error -> {
                    hideProgressBar(binding.progressImage)
                    showErrorStateFor(rmaNumber)
                }
            }
        }
    }

    /**
     * Shows every part of the error layout and sets its texts, then makes retry hide the layout
     * and fetch again, so the next Loading state brings back the progress image.
     */
    private fun showErrorStateFor(rmaNumber: String) {
        val errorBinding = binding.errorLayout
        show(errorBinding.root)
        show(errorBinding.errorImage)
        errorBinding.errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)

        show(errorBinding.errorMsgText)
        errorBinding.errorMsgText.text = getString(com.jalladex.carrefouruae.landeria.R.string.address_error_message_text)

        show(errorBinding.errorMsgTwoText)
        errorBinding.errorMsgTwoText.text = getString(com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text)

        show(errorBinding.errorButton)
        errorBinding.errorButton.text = getString(com.jalladex.carrefouruae.landeria.R.string.retry_text)
        // The listener is set again on every error and captures the current rmaNumber.
        errorBinding.errorButton.setOnClickListener {
            hide(errorBinding.root)
            loadReturnDetails(rmaNumber)
        }
    }

    private fun showNoConnectionMessage() {
        val context = requireContext()
        ToastHelper.show(ToastType.Error, context, getString(R.string.no_connection_message_text))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Returns the existing binding root when there is one, and otherwise falls back to the
        // base class inflation.
        return if (binding != null) {
            binding.root
        } else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the same toggle as the contact-us button, so an engine is created only when that
        // button would open the Flutter screen.
        if (FeatureToggleHelperImp.isFeatureSupported("more.returns_contact_us.enabled")) {
            FlutterEngineManager.createEngine(requireContext(), "teldatec", "teldatec")
        }
    }
}
