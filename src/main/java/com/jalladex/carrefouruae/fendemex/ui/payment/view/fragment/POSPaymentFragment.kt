/*
 * Runs a camera QR scan whose result is submitted as a checkout request, then records the chosen
 * payment mode and moves navigation on. onViewCreated attaches the LiveData observers and asks for
 * camera permission. Once permission is granted and the device is online, a BarcodeScanner is
 * built and passed to requestQrCode, and scanned values arrive through barcodeValue. Each value is
 * trimmed, validated and sent to checkout, and getCheckoutResult carries the outcome back.
 * isRequested and qrCode are shared by the scan, submit and result steps, while the preview is
 * stopped and restarted around pause, resume and the view model's scan signals.
 */
package com.jalladex.carrefouruae.fendemex.ui.payment.view.fragment

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import app.basket.CheckoutBasketRequest
import app.basket.CheckoutBasketResponse
import bindings.FragmentPosPaymentBinding
import app.jaltetia.CheckoutViewModel
import app.jaltetia.PaymentModeViewModel
import com.jalladex.carrefour.instore.model.payment.RecentPaymentMode
import com.jalladex.carrefour.instore.ui.fragment.payment.BasePaymentFragment
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.viewmodel.PermissionViewModel
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import fendemex.BasketCounter
import app.fendemex.di.ScngUiInjector
import app.instore.ui2.CustomAlertDialog
import localization.getFragmentString
import logging.Logger
import fendemex.viewmodel.FendeMexViewModel
import network.NetworkUtils
import barcode.scanning.BarcodeScanner
import fendemex.base.BaseScanFragment
import session.AppSession
import com.cysanex.base.utils.StringUtils
import app.analytics5.ScanGoAnalytics
import java.io.IOException
import javax.inject.Inject

@Instrumented
class POSPaymentFragment : BaseScanFragment<FragmentPosPaymentBinding>(), CustomAlertDialog.AlertButtonClickListener {
    
    companion object

    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    @Inject
    lateinit var posPaymentViewModel: CheckoutViewModel

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    private var mPermissionCustomAlertDialog: CustomAlertDialog? = null
    /**
     * Trimmed text of the last valid scan; it is kept after submission so the result handler can
     * label its analytics event with it.
     */
    private var qrCode: String? = null
    private var isRequested = false
    private var directRequest = false

    override val layout: Int
        get() = R.layout.fragment_pos_payment

    override fun setupViews() {
        // No additional view setup required.
    }

    override fun initDagger() {
        // The cast assumes the component also implements ScngUiInjector, otherwise it throws
        // ClassCastException; when component is null nothing is injected into the lateinit fields.
        component?.let { (it as ScngUiInjector).injectPosPayment(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and added
        // again when it is recreated; the permission request runs last, after the permission
        // observers exist.
        observePermissions()
        setupInstructions()
        setupBackButton()
        observeLoading()
        observeCameraRestart()
        observeCameraReady()
        observeScanResult()
        observePaymentResult()
        requestCameraPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, so the screen view is counted once per fragment instance, not once
        // per view recreation.
        trackScreenView("scan_and_go_posScan")
    }

    override fun onDestroyView() {
        // The scanner is held by the view model, so the fragment releases it itself when its view
        // is torn down.
        posPaymentViewModel.scanner?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // onResume restarts the preview through startCamera, which does nothing until the view
        // model holds a scanner.
        getBinding()?.product?.preview?.stop()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    private fun observePermissions() {
        permissionViewModel.permissionGranted.observe(viewLifecycleOwner) { granted ->
            handlePermissionResult(granted)
        }
        // The error value itself is ignored; any emission shows the same dialog as a denial.
        permissionViewModel.permissionError.observe(viewLifecycleOwner) { error ->
            handlePermissionError(error)
        }
    }

    private fun handlePermissionResult(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            // Scanning starts only when both permission and a connection are present; offline, a
            // dialog is shown instead of the scanner.
            if (NetworkUtils.isNetworkAvailable(context))
                posPaymentViewModel.requestQrCode(buildScanner())
            else
                showNoInternetDialog()
        } else {
            showPermissionDialog()
        }
    }

    private fun handlePermissionError(isPermissionDenied: Boolean?) {
        showPermissionDialog()
    }

    private fun setupBackButton() {
        getBinding()?.toolbar?.back?.setOnClickListener { handleBackClick(it) }
    }

    private fun handleBackClick(view: View) {
        // 100 is the step reached from the basket item list
        if (BasePaymentFragment.scanMode == 100) {
            // From the basket item list step, navigation goes back by navigation tag; from any
            // other step, this fragment's tag is set as the fragment tag.
            navigationViewModel.setNavigationTag("BasketItemListFragment")
        } else {
            navigationViewModel.setFragmentTag("POSPaymentFragment")
        }
    }

    private fun buildScanner(): BarcodeScanner {
        // The overlay is nullable here; it is null when the binding or its product view is not
        // available.
        return BarcodeScanner(activity, getBinding()?.product?.overlay)
    }

    private fun requestCameraPermission() {
        // Only CAMERA is requested; the answer comes back through the permissionGranted and
        // permissionError observers.
        permissionViewModel.requestPermissions(arrayOf(Manifest.permission.CAMERA), activity)
    }

    private fun observeScanResult() {
        posPaymentViewModel.barcodeValue.observe(viewLifecycleOwner) { handleScanResult(it) }
    }

    private fun handleScanResult(result: String?) {
        // isRequested lets only one scan at a time reach checkout, so repeated scan results while
        // a request is pending are ignored. It is cleared on an invalid code, when the device is
        // offline, and again when a checkout result arrives.
        if (!isRequested) {
            isRequested = true
            // Validity is checked on the trimmed text, and the trimmed text is what gets
            // stored and submitted.
            if (InStoreHelper.isValidQrCode(result?.let { StringUtils.trimToString(it) }?.toString())) {
                qrCode = result?.let { StringUtils.trimToString(it) }?.toString()
                submitPayment(qrCode.toString())

            } else {
                isRequested = false
                // Loading is turned off so the progress indicator hides, and the cleared flag lets
                // the next scan be tried.
                posPaymentViewModel.setLoading(false)
                showToast(getStringResource(R.string.scng_invalid_qr_code))
            }
        }
    }

    private fun submitPayment(result: String) {
        // Connectivity is checked again at submit time, since it can change between granting
        // permission and reading a code.
        if (NetworkUtils.isNetworkAvailable(context)) {
            directRequest = true
            posPaymentViewModel.checkout(
                CheckoutBasketRequest(navigationViewModel.getCurrentTag(), getPrimaryUrl(), navigationViewModel.getCartId(), getSecondaryUrl(), result)
            )
        } else {
            isRequested = false
            posPaymentViewModel.setLoading(false)
            showNoInternetDialog()
        }
    }

    private fun observeCameraRestart() {
        posPaymentViewModel.scanStarted.observe(viewLifecycleOwner) { handleCameraRestart(it) }
    }

    private fun handleCameraRestart(aBoolean: Boolean?) {
        // The value is ignored; any scanStarted emission restarts the preview.
        startCamera()
    }

    private fun observeLoading() {
        posPaymentViewModel.getLoadingData().observe(viewLifecycleOwner) { handleLoading(it) }
    }

    private fun handleLoading(aBoolean: Boolean?) {
        // Null counts as false, so a missing value hides the progress indicator.
        if (aBoolean == true) showProgress() else hideProgress()
    }

    private fun observePaymentResult() {
        posPaymentViewModel.getCheckoutResult().observe(viewLifecycleOwner) { handlePaymentResult(it) }
    }

    private fun handlePaymentResult(dataWrapper: DataWrapper<*>) {
        // Cleared before the outcome is inspected, so either outcome lets the next scan through.
        isRequested = false
        // A failed checkout shows the same toast as an invalid code and is tracked as
        // pos_scanning_failure.
        if (dataWrapper.errorEntity != null) {
            posPaymentViewModel.setLoading(false)
            hideKeyboard()
            showToast(getStringResource(R.string.scng_invalid_qr_code))
            qrCode?.let { sendAnalyticsEvent(it, "pos_scanning_failure") }
        } else {
            // With no selected payment method, nothing is serialized or saved; otherwise it is
            // stored as JSON through the Gson instrumentation wrapper.
            val recentPaymentMode = paymentModeViewModel.selectedPaymentMethod?.let { RecentPaymentMode(it, null) }
            val recentPMJson = recentPaymentMode?.let { GsonInstrumentation.toJson(Gson(), it) }
            recentPMJson?.let { AppSession.getInstance().baseSharedPreferences.saveRecentPaymentMode(it) }
            // Both casts are unchecked against the payload; a different data type throws
            // ClassCastException here.
            val baseResponse = dataWrapper.data as BaseResponse<*>
            val basketResponse = baseResponse.data as CheckoutBasketResponse
            // updateDate and orderTransactionId from the checkout response are kept on the payment
            // mode view model for the later payment steps.
            paymentModeViewModel.setPaymentKeys(basketResponse.updateDate, basketResponse.orderTransactionId)
            navigationViewModel.updatePendingTag("POSPaymentFragment")
            qrCode?.let { sendAnalyticsEvent(it, "pos_scanning_success") }
        }
    }

    private fun sendAnalyticsEvent(
        codes: String,
        analyticsEvent: String) {
        // Skipped while the fragment has no context; the cast assumes that context is an Activity
        // and throws ClassCastException if it is not.
        context?.let {
            AnalyticsTracker.getInstance(it as Activity).trackEvent(
                ScanGoAnalytics.posScanEvent(codes, analyticsEvent)
            )
        }
    }

    private fun observeCameraReady() {
        posPaymentViewModel.scanSuccess.observe(viewLifecycleOwner) { handleCameraReady(it) }
    }

    private fun handleCameraReady(aBoolean: Boolean) {
        // True stops the preview once a code is read; false starts the camera again.
        if (aBoolean) getBinding()?.product?.preview?.stop() else startCamera()
    }

    private fun setupInstructions() {
        // Texts are chosen by the selected payment method; any other value, null included, leaves
        // the layout's defaults. Only selfcheckout fills step3 and shows its root.
        when (paymentModeViewModel.selectedPaymentMethod) {
            "POS" -> {
                getBinding()?.toolbar?.setTitle(getStringResource(R.string.in_store_payment))
                getBinding()?.scanMessage = getStringResource(R.string.scng_pos_scan_msg)
                getBinding()?.step1?.let {
                    it.instructionText = getStringResource(R.string.scng_pos_instruction_step1)
                    it.stepLabel = getStringResource(R.string.step_1)
                }
                getBinding()?.step2?.let {
                    it.instructionText = getStringResource(R.string.scng_scan_qrcode_instruction_step2)
                    it.detailText = getStringResource(R.string.scng_pos_instruction_step2)
                    it.detail?.let { self -> InStoreHelper.show(self) }
                    it.stepLabel = getStringResource(R.string.step_2)
                }
            }
            "ValetTrolley" -> {
                getBinding()?.toolbar?.setTitle(getStringResource(com.jalladex.carrefour.instore.style.R.string.scng_valet_trolley))
                getBinding()?.scanMessage = getStringResource(R.string.scng_valet_trolley_scan_msg)
                getBinding()?.step1?.let {
                    it.instructionText = getStringResource(R.string.scng_valet_trolley_instruction_step1)
                    it.stepLabel = getStringResource(R.string.step_1)
                }
                getBinding()?.step2?.let {
                    it.instructionText = getStringResource(R.string.scng_scan_qrcode_instruction_step2)
                    it.detailText = getStringResource(R.string.scng_valet_trolley_instruction_step2)
                    it.detail?.let { self -> InStoreHelper.show(self) }
                    it.stepLabel = getStringResource(R.string.step_2)
                }
            }
            "selfcheckout" -> {
                getBinding()?.toolbar?.setTitle(getStringResource(com.jalladex.carrefour.instore.style.R.string.scng_selfcheckout))
                getBinding()?.scanMessage = getStringResource(R.string.scng_selfcheckout_scan_msg)
                getBinding()?.step1?.let {
                    it.instructionText = getStringResource(R.string.scng_selfcheckout_instruction_step1)
                    it.stepLabel = getStringResource(R.string.step_1)
                }
                getBinding()?.step2?.let {
                    it.instructionText = getStringResource(R.string.scng_scan_qrcode_instruction_step2)
                    it.detailText = getStringResource(R.string.scng_selfcheckout_instruction_step4)
                    it.detail?.let { self -> InStoreHelper.show(self) }
                    it.stepLabel = getStringResource(R.string.step_2)
                }
                getBinding()?.step3?.let {
                    it.instructionText = getStringResource(R.string.scng_selfcheckout_instruction_step3)
                    it.detailText = getStringResource(R.string.scng_selfcheckout_instruction_step5)
                    it.detail?.let { self -> InStoreHelper.show(self) }
                    it.stepLabel = getStringResource(R.string.step_3)
                    it.root?.let { self -> InStoreHelper.show(self) }
                }
            }
        }
    }

    private fun startCamera() {
        // The preview starts only when the scanner, preview and overlay are all non-null; if any
        // is missing, the call is a silent no-op.
        val scanner = posPaymentViewModel.scanner
        scanner?.let {
            getBinding()?.product?.preview?.let { preview->
                getBinding()?.product?.overlay?.let { overlay->
                    try {
                        preview.start(it, overlay)
                    } catch (e: IOException) {
                        // On a start failure the scanner is released and removed from the view
                        // model, so later startCamera calls skip it until the view model holds a
                        // scanner again.
                        it.release()
                        posPaymentViewModel.scanner = null
                        Logger.log(getFragmentString(this, R.string.error_camera_start))
                    }
                }
            }
        }
    }

    private fun showPermissionDialog() {
        // BasketCounter.count is set to 1 because both dialog callbacks act only when it is 1; if
        // it changes before a button is tapped, that tap does nothing.
        BasketCounter.count = 1
        // With no context no dialog is built, and the nullable calls below do nothing.
        mPermissionCustomAlertDialog = context?.let {
            CustomAlertDialog(it,
                "",getStringResource(com.cysanex.base.R.string.camera_permission_denied),getStringResource(com.cysanex.base.R.string.cancel),getStringResource(com.cysanex.base.R.string.settings_label)
            )
        }
        mPermissionCustomAlertDialog?.setButtonClickListener(this@POSPaymentFragment)
        mPermissionCustomAlertDialog?.show()
    }

    override fun onNegativeClick() {
        if (BasketCounter.count == 1)
            // Cancel on the permission dialog emits the loading state on the navigation view model
            // and does not request permission again.
            navigationViewModel.emitLoadingState()
    }

    override fun onPositiveClick() {
        if (BasketCounter.count == 1)
            // The settings button hands the request to permissionViewModel with this fragment and
            // the code 3.
            permissionViewModel.requestPermissionFor(this, 3)
    }
}
