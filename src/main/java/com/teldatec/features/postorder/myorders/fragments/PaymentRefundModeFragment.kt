/*
 * Shows the refund methods offered for the return held in the shared ReturnRequestState and stores
 * the user's choice back into it. The methods are fetched through ReturnCreationViewModel, and the
 * loading, success and error states are observed and shown in the adapter. On continue, the
 * selected mode is written to the state and PostOrderViewModel is notified. A wallet selection may
 * first go through the wallet check and creation flow on LorleTixViewModel before it is submitted.
 * Both flows share one loader view, and the setup that registers observers runs once per fragment
 * instance.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.postorder.di.PostOrderComponent2
import localization.getLocalizedString
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.returncreation.PaymentRefundModeRequest
import com.teldatec.features.postorder.data.models.returncreation.ReturnPaymentRefundMethods
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import lorletix.viewmodel.LorleTixViewModel
import feedback.ToastHelper
import feedback.ToastType
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.ui.text.setBoldSpan
import javax.inject.Inject
import orderheader.OrderHeader
import app.postorder.state.ReturnCreationViewModel
import app.postorder.state.ReturnRequestState
import postorder.analytics.ReturnAnalytics
import postorder.ui.PaymentRefundModeAdapter
import postorder.ui.binding.FragmentPaymentRefundModeBinding
import postorder.viewmodel.PostOrderViewModel

class PaymentRefundModeFragment : BaseBindingFragment<FragmentPaymentRefundModeBinding>() {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var analytics: ReturnAnalytics

    @Inject lateinit var dataHolder: ReturnRequestState

    @Inject
    lateinit var returnCreationViewModel: ReturnCreationViewModel

    @Inject
    lateinit var lorleTixViewModel: LorleTixViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    private val adapter = PaymentRefundModeAdapter()
    /**
     * Guards the one-time setup in initiView, which is needed because onCreateView returns the
     * existing root and initiView can run again on the same instance.
     */
    private var initialized = false

    override fun getLayout() = R.layout.fragment_payment_refund_mode

    override fun initDagger() {
        // When component is null nothing is injected, and the first read of any lateinit field
        // then throws UninitializedPropertyAccessException.
        component?.let { (it as PostOrderComponent2).inject(this) }
    }

    override fun initiView() {
        activity?.setTitle(getLocalizedString(R.string.refund_mode))

        (activity as MyOrdersActivityV3).toolbar.setNavigationOnClickListener {
            analytics.onRefundModeBackClicked()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // This sits before the guard so the step bar is set up again on every call, using the
        // current window width.
        setupProgressView()

        // The binding is reused when the view is recreated, so the rest is set up only once
        if (initialized) return
        initialized = true

        binding.setDataHolder(dataHolder)
        binding.paymentRefundList.adapter = adapter

        setNoticeText()
        observeRefundMethods()
        observeWalletState()
        fetchPaymentRefundMode()

        binding.btnContinue.setOnClickListener { onContinueClicked() }

        // The header is drawn only when the order, its code and its date are all non-null, and the
        // slot stays empty otherwise.
        binding.composeOrderHeader.setContent {
            val order = dataHolder.order
            if (order != null) {
                val code = order.code
                if (code != null) {
                    val date = order.date
                    if (date != null) {
                        OrderHeader(code, date)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reusing the existing root keeps the list, the selection and the observers from the first
        // setup instead of inflating a fresh layout.
        val binding = this.binding
        if (binding != null) {
            return binding.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The compositions of both Compose views are created on every resume, including when the
        // reused root is shown again.
        binding.returnProgressView.createComposition()
        binding.composeOrderHeader.createComposition()
    }

    private fun setupProgressView() {
        // A food consignment shows step 1 of 3, and any other consignment shows step 2 of 4.
        val totalSteps =
            if (dataHolder.consignment?.isFoodConsignment() == true) 3 else 4
        val currentSteps =
            if (dataHolder.consignment?.isFoodConsignment() == true) 1 else 2
        binding.returnProgressView.setProgress(
            totalSteps,
            currentSteps,
            ViewUtils.pxToDp(requireContext(),
                (activity?.window?.decorView?.measuredWidth?.toFloat() ?: 0f)).toInt()
        )
    }


    private fun fetchPaymentRefundMode() {
        // The request is built entirely from the shared return state, so that state must be filled
        // by the earlier steps.
        val requestData = PaymentRefundModeRequest.getRequestData(dataHolder)
        returnCreationViewModel.fetchPaymentRefundMode(requestData)
    }

    private fun observeRefundMethods() {

        // A connectivity failure only shows a toast and does not open the retry layout.
        returnCreationViewModel.getInternetError.observe(this) {
            showNoConnectionToast()
        }

        returnCreationViewModel.paymentRefundLive
            .observe(this) { state: UiState<ReturnPaymentRefundMethods?> ->

                when (state) {

                    is UiState.Loading -> {
                        showProgressBar(
                            this@PaymentRefundModeFragment.binding.loaderView,
                            this@PaymentRefundModeFragment.binding.loaderView
                        )
                    }

                    is UiState.Success -> {
                        hideProgressBar(binding.loaderView)
                        renderRefundMethods(state.data)
                    }

                    is UiState.Error -> {
                        hideProgressBar(binding.loaderView)
                        // The function reference lets Retry run the same fetch again, and the
                        // layout hides itself before the call.
                        showErrorState(::fetchPaymentRefundMode)
                    }
                }
            }
    }

    private fun observeWalletState() {

        // The outcome is stored in preferences first. A true result submits directly, and a false
        // result starts wallet creation, whose result arrives through createWalletStateLive. A
        // null result shows an error.
        lorleTixViewModel.walletExistsStateLive.observe(this) { state ->
            when (state) {

                is UiState.Loading -> {
                    showProgressBar(binding.loaderView, binding.loaderView)
                }

                is UiState.Error -> {
                    hideProgressBar(binding.loaderView)
                    showWalletError()
                }

                is UiState.Success -> {
                    hideProgressBar(binding.loaderView)

                    val exists = state.data

                    if (exists != null) {
                        baseSharedPreferences.setLorleTixEnabled(exists)

                        if (exists) {
                            submitRefundMode()
                        } else {
                            lorleTixViewModel.createWallet()
                        }

                    } else {
                        showWalletError()
                    }
                }
            }
        }

        lorleTixViewModel.createWalletStateLive.observe(this) { state ->

            when (state) {

                is UiState.Loading -> {
                    showProgressBar(binding.loaderView, binding.loaderView)
                }

                is UiState.Error -> {
                    hideProgressBar(binding.loaderView)
                    showWalletError()
                }

                is UiState.Success -> {
                    hideProgressBar(binding.loaderView)

                    // Only a true result counts as created, so a false or null result shows the
                    // wallet error and the fragment stays on this screen.
                    if (state.data == true) {
                        baseSharedPreferences.setLorleTixEnabled(true)
                        submitRefundMode()
                    } else {
                        showWalletError()
                    }
                }
            }
        }
    }

    private fun setNoticeText() {
        val originalString = getLocalizedString(R.string.od_return_methods_cod_notice)
        val returnMethod = getLocalizedString(R.string.od_cash_refund_return_method)
        val hypermarket = getLocalizedString(R.string.od_cash_refund_return_hypermarket)

        // The search is case-sensitive, and each index marks where the localized phrase starts
        // inside the notice.
        val start = originalString.indexOf(returnMethod, 0, false)
        val end = originalString.indexOf(hypermarket, 0, false)
        binding.tvNotice.setText(
            originalString
                .setBoldSpan(start, start + returnMethod.length)
                .setBoldSpan(end, end + hypermarket.length)
                .apply {
                    // The colour span is added only when the second phrase was found, because a
                    // negative end would be an invalid span range.
                    if (end >= 0) setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), LandeRiaR.color.black)), end, end + hypermarket.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
        )
    }

    private fun onContinueClicked() {
        val mode = adapter.getSelectedMode()

        when {
            // The id is compared ignoring case, so "wallet" also matches. When the wallet flag is
            // already enabled the mode is submitted without calling the network. A null selection
            // falls through to the else branch.
            mode?.id.equals("WALLET", ignoreCase = true) &&
                    baseSharedPreferences.isWalletEnabled -> {
                    submitRefundMode()
            }
            mode?.id.equals("WALLET", ignoreCase = true) -> {
                // The submission continues asynchronously through the observers registered in
                // observeWalletState.
                lorleTixViewModel.checkWalletExists()
            }
            else -> {
                submitRefundMode()
            }
        }
    }

    private fun submitRefundMode() {
        // The selection is read from the adapter again here, so the analytics event and the stored
        // mode match what is selected at submit time.
        analytics.onRefundModeContinueClicked(
            dataHolder.returnReference,
            adapter.getSelectedMode()?.name
        )
        dataHolder.refundMode = adapter.getSelectedMode()
        // Navigation moves on only after refundMode has been written, so the next step reads the
        // new choice.
        navigationViewModel.notifyComplete()
    }

    private fun showNoConnectionToast() {
        ToastHelper.show(
            toastType = ToastType.Error,
            context = requireContext(),
            message = getLocalizedString(R.string.no_connection_message_text)
        )
    }

    private fun renderRefundMethods(methods: ReturnPaymentRefundMethods?) {
        // The cash flag is passed as null when the response itself is null.
        binding.setCashFlag(methods?.displayCashFlag)
        methods?.paymentRefundMethods?.let {
            adapter.submitList(it)

            // Exactly one method changes the heading, because there is no choice to make.
            if (it.size == 1) {
                binding.tvTitle.text = getLocalizedString(R.string.return_your_refund_method)
            }

            // The continue button is enabled only after a non-null list arrives, so a null
            // response leaves it as it was.
            binding.btnContinue.isEnabled = true
        }
    }

    /**
     * Every part of the shared error layout is made visible and filled, because the layout may be
     * hidden from an earlier retry.
     */
    private fun showErrorState(onRetry: () -> Unit) = with(binding.errorLayout) {
        root.show()
        errorImage.show()
        errorImage.setImageResource(BaseR.drawable.system_error)
        errorMsgText.show()
        errorMsgText.text = getLocalizedString(LandeRiaR.string.address_error_message_text)
        errorMsgTwoText.show()
        errorMsgTwoText.text = getLocalizedString(LandeRiaR.string.address_fixing_message_text)
        errorButton.show()
        errorButton.text = getLocalizedString(LandeRiaR.string.retry_text)
        errorButton.setOnClickListener {
            root.hide()
            onRetry()
        }
    }

    private fun showWalletError() {
        val message = getLocalizedString(R.string.error_refund_carrefour_wallet)

        ToastHelper.show(
            toastType = ToastType.Error,
            context = requireContext(),
            message = message,
            yOffset = binding.btnContinue.height + 8
        )
    }
}
