/*
 * Scans a store QR code with the camera and, when it matches a store, opens a basket for that
 * store and routes the user onward. setupViews asks for camera permission. On a grant, it wires
 * LiveData observers on busViewModel and basketViewModel, passes a new BarcodeScanner to
 * loadAllStores and starts the camera. A scanned value from barcodeValue goes to checkQrCode, and
 * the matching store list arrives on resultData. The first store's key, name and payment modes are
 * stored in the session and the navigation view models, and then a basket is created. The basket
 * result leads either to the bill or back to scanning. The scanSuccess flag drives the camera:
 * true stops the preview, and false starts scanning again.
 */
package com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import logging.Logger
import app.payment.viewmodel.InstorePaymentViewModel
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.viewmodel.PermissionViewModel
import app.jaltetia.PaymentModeViewModel
import store.model.GetStoreList
import fendemex.DiscoverUtils
import fendemex.viewmodel.FendeMexViewModel
import fendemex.base.BaseScanFragment
import fs.ScanBusQRCodeBinding
import app.fendemex.di.ScngUiInjector
import app.store.ScngError
import barcode.scanning.BarcodeScanner
import session.AppSession
import app.basket.InStorePaymentIds
import javax.inject.Inject
import java.io.IOException
import network.NetworkUtils
import app.analytics3.CustomAlertDialog
import app.analytics5.AppContextProvider
import app.basket.request.CreateBasketRequest
import viewmodel.BasketViewModel
import app.store.lookup.StoreLookupViewModel

/**
 * Acts as the listener for the permission-denied dialog. Positive opens the settings flow under
 * request code 3, and negative leaves the way the back button does.
 */
class ScanBusQRCodeFragment :
    BaseScanFragment<ScanBusQRCodeBinding>(),
    CustomAlertDialog.AlertButtonClickListener {
    /**
     * All six view models are filled by initDagger and used without null checks, so injection has
     * to happen before setupViews runs.
     */
    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var busViewModel: StoreLookupViewModel

    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    /**
     * observePermissions runs before requestCameraPermission so the observers are attached before
     * any permission result is posted.
     */
    override fun setupViews() {
        setupToolbar()
        setupBackButton()
        observePermissions()
        requestCameraPermission()
        paymentModeViewModel.reset()

        getBinding()?.titleText?.text = getStringResource(R.string.mobimart)
        getBinding()?.proceedText?.text = getStringResource(R.string.scng_proceed_to_mobimart_title)
        getBinding()?.scanQrText?.text = getStringResource(R.string.scng_scan_qr_code_title)
    }

    private fun setupToolbar() {
        getBinding()?.toolbar?.setTitle(getStringResource(R.string.mobimart))
        getBinding()?.toolbar?.backButton?.setImageResource(com.jalladex.carrefour.instore.style.R.drawable.back_blue)
    }

    private fun requestCameraPermission() {
        permissionViewModel.requestPermissions(arrayOf(Manifest.permission.CAMERA), activity)
    }

    private fun observePermissions() {
        permissionViewModel.permissionGranted.observe(
            viewLifecycleOwner
        ) { permissionGranted: Boolean? ->
            this.handlePermissionResult(
                permissionGranted
            )
        }
        permissionViewModel.permissionError.observe(
            viewLifecycleOwner
        ) { error: Boolean? -> this.handlePermissionError(error) }
    }

    /**
     * A null result counts as denied. The observers are attached before loading and starting the
     * camera. startCamera does nothing while busViewModel.scanner is null.
     */
    private fun handlePermissionResult(permissionGranted: Boolean?) {
        if (permissionGranted == true) {
            observeLoadingStates()
            observeScannerRestart()
            observeCameraReady()
            observeSearchQuery()
            busViewModel.loadAllStores(createCameraSource())
            observeStoreSearch()
            startCamera()
        } else {
            showPermissionDeniedDialog()
        }
    }

    /**
     * The error value is ignored, so any permission error shows the same denied dialog.
     */
    private fun handlePermissionError(error: Boolean?) {
        showPermissionDeniedDialog()
    }

    private fun setupBackButton() {
        getBinding()?.toolbar?.backButton?.setOnClickListener { view: View? -> this.onScanClicked() }
    }

    /**
     * Records the back navigation, then makes the same navigation call as the dialog's negative
     * button.
     */
    private fun onScanClicked() {
        trackBackNavigation(
            "scan_and_go_onboard",
            "scan_and_go_bus_scanning"
        )
        navigationViewModel.emitVoucherApplied()
    }

    private fun observeSearchQuery() {
        busViewModel.barcodeValue.observe(viewLifecycleOwner) { query: String? ->
            this.handleSearchQuery(query)
        }
    }

    /**
     * Posting true first stops the preview, through handleCameraReady, while the code is checked.
     * The inProgress flag lets only one checkQrCode run at a time, and this fragment only ever
     * sets it. A null code is sent as the text "null". With no network, posting false restarts the
     * camera before the dialog appears.
     */
    private fun handleSearchQuery(qrCode: String?) {
        busViewModel.postScanSuccess(true)
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!busViewModel.inProgress) {
                busViewModel.inProgress = true
                busViewModel.checkQrCode(qrCode.toString())
            }
        } else {
            busViewModel.postScanSuccess(false)
            showNoInternetDialog()
        }
    }

    /**
     * True means a scan is being handled, so the preview stops. False or null resumes scanning.
     */
    private fun handleCameraReady(isReady: Boolean?) {
        if (isReady == true) {
            getBinding()?.productContent?.cameraPreview?.stopPreview()
        } else {
            startCamera()
        }
    }

    /**
     * Bus and basket loading share one progress indicator, so the last value posted wins. For
     * example, a bus false hides it even while the basket is still loading.
     */
    private fun observeLoadingStates() {
        busViewModel.loadingData.observe(viewLifecycleOwner) { isLoading: Boolean? ->
            this.handleBusLoading(
                isLoading
            )
        }
        basketViewModel.getLoadingData().observe(viewLifecycleOwner) { isLoading: Boolean? ->
            this.handleBasketLoading(
                isLoading
            )
        }
    }

    private fun handleBusLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun handleBasketLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun observeScannerRestart() {
        busViewModel.scanStarted.observe(
            viewLifecycleOwner
        ) { isRestarted: Boolean? -> this.handleScannerRestart(isRestarted) }
    }

    /**
     * Any emitted value, including false or null, restarts the camera.
     */
    private fun handleScannerRestart(isRestarted: Boolean?) {
        startCamera()
    }

    private fun observeCameraReady() {
        busViewModel.scanSuccess.observe(viewLifecycleOwner) { isReady: Boolean? ->
            this.handleCameraReady(
                isReady
            )
        }
    }

    private fun observeStoreSearch() {
        busViewModel.resultData.observe(viewLifecycleOwner) { dataWrapper: DataWrapper<*>? ->
            this.handleStoreSearchResult(dataWrapper)
        }
    }

    /**
     * On an error, posting false resumes scanning. An unauthorized error ends the session, and any
     * other error shows the invalid-QR dialog. On success, the nested data is cast to
     * GetStoreList, and only the first store in the list is used.
     */
    private fun handleStoreSearchResult(dataWrapper: DataWrapper<*>?) {
        val errorEntity = dataWrapper!!.errorEntity
        if (errorEntity != null) {
            busViewModel.postScanSuccess(false)
            if (isUnauthorizedError(ScngError(errorEntity.message.orEmpty(), errorEntity))) {
                finishWithTokenExpired()
            } else {
                context?.let {
                    CustomAlertDialog(
                        it,
                        getStringResource(R.string.scng_scan_invalid_qr_code_title),
                        getStringResource(R.string.scng_valid_qr_code_mobilmart_message),
                        getStringResource(com.jalladex.carrefour.instore.style.R.string.lbl_Empty),
                        getStringResource(R.string.lbl_ok)
                    ).show()
                }
            }
        } else {
            hideProgress()
            val baseResponse = dataWrapper.data as BaseResponse<*>
            val getStoreList = baseResponse.data as GetStoreList
            val storeList = getStoreList.foundStores
            // An empty store list resumes scanning and stops here, so no session or basket state
            // is written.
            if (storeList?.stores?.isEmpty() == true) {
                busViewModel.postScanSuccess(false)
                return
            }
            AppSession.getInstance().baseSharedPreferences.setStoreKey(
                storeList?.stores?.get(0)?.storeKey
            )

            navigationViewModel.setCartIdentifiers(
                storeList?.stores?.get(0)?.storeKey,
                storeList?.stores?.get(0)?.storeName
            )
            navigationViewModel.setSessionActive(true)
            inStoreNavigationViewModel.setOnlinePaymentEnabled(true)
            // If paymentModeOption is null, setPaymentModes is not called and the earlier modes
            // stay in place.
            val paymentModeOptionList = storeList?.stores?.get(0)?.paymentModeOption
            paymentModeOptionList?.let {
                // Each option's type is followed by its sub-options, and null options are skipped.
                // For example, [{CARD, [VISA, MC]}, {CASH, []}] becomes [CARD, VISA, MC, CASH].
                val paymentModes = ArrayList<String>()
                it.filterNotNull().forEach { option ->
                    paymentModes.add(option.type)
                    paymentModes.addAll(option.paymentOptions)
                }
                navigationViewModel.setPaymentModes(paymentModes)
            }
            AppContextProvider.getInstance(requireContext()).saveStoreKey(storeList?.stores?.get(0)?.storeKey)
            // A null store key reaches the basket request as the text "null".
            requestBasketForStore(storeList?.stores?.get(0)?.storeKey.toString())
        }
    }

    /**
     * Does nothing when no scanner exists or when the preview or overlay view is missing. On an
     * IOException, the scanner is released and set to null, so later calls do nothing until a new
     * scanner is assigned.
     */
    private fun startCamera() {
        if (busViewModel.scanner != null) {
            if (getBinding()?.productContent?.cameraPreview != null && getBinding()?.productContent?.graphicOverlay != null) {
                try {
                    getBinding()?.productContent?.cameraPreview?.start(
                        busViewModel.scanner,
                        getBinding()?.productContent?.graphicOverlay
                    )
                } catch (e: IOException) {
                    busViewModel.scanner?.release()
                    busViewModel.scanner = null
                    Logger.error(getStringResource(R.string.error_camera_start))
                }
            }
        }
    }

    /**
     * With no context, no dialog is shown.
     */
    private fun showPermissionDeniedDialog() {
        val dialog = getContext()?.let {
            CustomAlertDialog(
                it,
                "",
                getStringResource(com.cysanex.base.R.string.camera_permission_denied),
                getStringResource(com.jalladex.carrefour.instore.style.R.string.cancel),
                getStringResource(com.cysanex.base.R.string.settings_label)
            )
        }
        dialog?.setListener(this)
        dialog?.show()
    }

    private fun createCameraSource(): BarcodeScanner {
        return BarcodeScanner(
            this.activity,
            getBinding()?.productContent?.graphicOverlay
        )
    }

    /**
     * Request code 3 is the value onActivityResult checks for to ask for the permission again.
     */
    override fun onPositiveClick() {
        permissionViewModel.requestPermission(this, 3)
    }

    override fun onNegativeClick() {
        navigationViewModel.emitVoucherApplied()
    }

    override val layout: Int
        get() = R.layout.fragment_scanbusqrcode

    override fun initDagger() {
        component?.let {
            (it as ScngUiInjector).injectBusQrCode(this)
        }
    }

    /**
     * Returning from request 3 requests the camera permission again, so a grant made in settings
     * reaches handlePermissionResult. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3) {
            permissionViewModel.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                activity
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreenView("scan_and_go_bus_scanning")
    }

    /**
     * The scanner belongs to busViewModel, and this fragment releases it when it is destroyed.
     * onPause stops only the preview, and onResume restarts the camera.
     */
    override fun onDestroy() {
        super.onDestroy()
        busViewModel.scanner?.release()
    }

    override fun onPause() {
        super.onPause()
        getBinding()?.productContent?.cameraPreview?.stopPreview()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    /**
     * The result observer is attached just before createBasket so the basket response is delivered
     * to handleBasketResult.
     */
    private fun requestBasketForStore(storeKey: String) {
        observeBasketResult()
        basketViewModel.createBasket(
            CreateBasketRequest(
                getPrimaryUrl(),
                storeKey,
                getSecondaryUrl()
            )
        )
    }

    private fun observeBasketResult() {
        basketViewModel.getDataWrapperState().observe(viewLifecycleOwner) { dataWrapper: DataWrapper<*>? ->
            this.handleBasketResult(
                dataWrapper
            )
        }
    }

    /**
     * A basket error resumes scanning. A force-scan basket gets its payment and cart details
     * filled before the bill screen is requested. Otherwise, the basket id becomes the current tag
     * and the scan flow continues.
     */
    private fun handleBasketResult(dataWrapper: DataWrapper<*>?) {
        if (dataWrapper?.errorEntity != null) {
            busViewModel.postScanSuccess(false)
            return
        }
        if (dataWrapper != null) {
            val baseResponse = dataWrapper.data as BaseResponse<*>
            val basketResponse =
                baseResponse.data as BasketResponse
            if (basketResponse.isForceScan) {
                sendCartDetails(basketResponse)
                navigationViewModel.emitBillReady()
            } else {
                navigationViewModel.setCurrentTag(basketResponse.basketId)
                navigationViewModel.emitScanSuccess()
            }
        }
    }

    /**
     * Fields missing from the response become the text "null" through toString, except totalQty,
     * which falls back to 0. The burned amount is taken twice: once from the response and once
     * from basketViewModel.
     */
    private fun sendCartDetails(basketResponse: BasketResponse?) {
        inStoreNavigationViewModel.setPaymentInfo(
            InStorePaymentIds(
                DiscoverUtils.getPaymentType(requireContext()),
                DiscoverUtils.getTransactionType(requireContext())
            )
        )
        inStoreNavigationViewModel.setCartDetails(
            CartDetails(
                basketResponse?.basketId.toString(),
                basketResponse?.totalQty ?: 0,
                basketResponse?.storeKey.toString(),
                basketResponse?.totalAmout.toString(),
                basketResponse?.grandTotal.toString(),
                basketResponse?.amountBurned.toString(),
                basketViewModel.getAmountBurned().toString(),
                basketResponse?.isForceScan == true,
                navigationViewModel.getPaymentModes(),
                basketResponse?.orderId.toString(),
                AppConstants.CheckoutChannel.SCAN_AND_GO.value
            )
        )
    }

    companion object
}
