/*
 * Drives the in-store scanning screen from the LiveData of two view models. Each barcode that the
 * product scan view model emits becomes an add-one-unit request to the basket view model. The
 * basket's selected item and total quantity are copied into Compose state that the fragment holds.
 * setupViews registers those observers before asking for the basket info. composeContent reads
 * that state and the basket's total amount to draw the camera preview, the added-item status and
 * the bottom bar, and its quantity buttons go back through changeQuantity to the basket view
 * model.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.basket.request.AddItemToBasketRequest
import app.basket.request.UpdateItemInBasketRequest
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.jaltetia.PaymentModeViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.payment.viewmodel2.PaymentViewModel
import app.recommendations.RecommendedProductsViewModel
import barcode.scanning.BarcodeScanner
import com.cysanex.base.viewmodel.PermissionViewModel
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import databinding.ScanCameraLayoutBinding
import fendemex.viewmodel.FendeMexViewModel
import productscan.view.AddScannerStatusView
import productscan.view.BottomView
import productscan.view.ScannerPlaceHolder
import session.AppSession
import viewmodel.BasketViewModel
import java.io.IOException
import javax.inject.Inject

/**
 * The scanner screen: the camera reads a product's barcode (through the product scan view model's
 * reader), which is added to the session's basket; the scanned item shows with its quantity picker,
 * and the bottom bar holds the basket's item count and total (the way to the basket list) and scan
 * again.
 */
class ProductScanningFragment : DaggerComposeFragment() {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    @Inject
    lateinit var productScanViewModel: app.basket.viewmodel2.FendeMexViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    @Inject
    lateinit var recommendedProductsViewModel: RecommendedProductsViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    /**
     * Compose state copied from the basket's selected item. AddScannerStatusView gets the state
     * object itself and BottomView gets its current value, so both redraw when the observer in
     * setupViews replaces it.
     */
    private val scannedItem = mutableStateOf<BasketItems?>(null)
    /**
     * The total basket quantity shown by the counters. A null total from the basket becomes 0
     * instead of keeping the previous count.
     */
    private val cartItemCounter = mutableIntStateOf(0)

    override fun initDagger() {
        // The component is cast to ScngUiInjector without a check, so injection needs a component
        // of that type. With a null component this call injects nothing and the lateinit fields
        // stay unset.
        component?.let { (it as ScngUiInjector).injectProductScanning(this) }
    }

    override fun setupViews() {
        sendScreenViewEvent("scan_and_go_scan_product")
        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is not added twice when the view is recreated.
        productScanViewModel.barcodeValue.observe(viewLifecycleOwner) { addScannedItem(it) }
        basketViewModel.getSelectedItem().observe(viewLifecycleOwner) { scannedItem.value = it }
        basketViewModel.getTotalQty().observe(viewLifecycleOwner) { cartItemCounter.intValue = it ?: 0 }
        // Runs after the observers are registered, so the basket info it requests reaches the
        // counter and the selected item.
        basketViewModel.fetchBasketInfo()
    }

    /** The scanned barcode, one unit, into the session's basket (the basket id is the current tag). */
    private fun addScannedItem(barcode: String) {
        // A scan that arrives while a basket request is pending is dropped, not queued. Setting
        // the flag before the add means that barcodes emitted in quick succession produce one
        // request.
        if (basketViewModel.isRequestInFlight()) return
        basketViewModel.setRequestInFlight(true)
        val preferences = AppSession.getInstance().baseSharedPreferences
        basketViewModel.addItem(
            AddItemToBasketRequest(
                navigationViewModel.getCurrentTag(),
                preferences.primaryUrl.orEmpty(),
                navigationViewModel.getCartId(),
                preferences.secondaryUrl.orEmpty(),
                barcode,
                "1"
            ),
            true
        )
    }

    /**
     * Sends the change itself, for example "-1" or "1", instead of a new total. The boolean is
     * true only for increases, and the item is identified by its barcode, which is empty when the
     * item has none.
     */
    private fun changeQuantity(item: BasketItems, change: Int) {
        val preferences = AppSession.getInstance().baseSharedPreferences
        basketViewModel.updateQuantity(
            UpdateItemInBasketRequest(
                navigationViewModel.getCurrentTag(),
                preferences.primaryUrl.orEmpty(),
                navigationViewModel.getCartId(),
                preferences.secondaryUrl.orEmpty(),
                item.itemBarCode.orEmpty(),
                change.toString()
            ),
            change > 0
        )
    }

    /** The camera preview; the reader starts on it as the Mobimart scanner's does. */
    private fun startCamera(camera: ScanCameraLayoutBinding) {
        // A new BarcodeScanner over the overlay is handed to the scan view model first, because
        // the preview is then started with the view model's scanner.
        productScanViewModel.startScanning(BarcodeScanner(activity, camera.graphicOverlay), "Barcode")
        try {
            // If the preview cannot start, the scanner is released and cleared, so the view model
            // does not keep a reader for a camera that is not running.
            camera.cameraPreview.start(productScanViewModel.scanner, camera.graphicOverlay)
        } catch (e: IOException) {
            productScanViewModel.scanner?.release()
            productScanViewModel.scanner = null
        }
    }

    @Composable
    override fun composeContent() {
        // Observed as Compose state, so a new total redraws the bottom bar. It is null until the
        // first value arrives and is then shown as an empty amount.
        val total by basketViewModel.getTotalAmount().observeAsState()
        Box(Modifier.fillMaxWidth()) {
            // The factory runs when the AndroidView first enters composition, so the layout is
            // inflated and the camera started at that point, not on each recomposition.
            AndroidView(factory = { context ->
                ScanCameraLayoutBinding.inflate(LayoutInflater.from(context)).also { startCamera(it) }.root
            })
            // The placeholder is visible only while the basket status is exactly the string "1".
            ScannerPlaceHolder(
                isVisible = basketViewModel.getBasketStatus() == "1",
                basketStatusMessage = getString(R.string.item_added),
                onGloballyPositioned = {}
            )
        }
        // Flash, recommendations and the bottom sheet do nothing here: they get fixed false flags,
        // a null list and empty callbacks. The details callback and the quantity picker callback
        // both just hand the item to the navigation view model.
        AddScannerStatusView(
            uiStatus = basketViewModel.getBasketStatus(),
            cartItemCounter = cartItemCounter,
            basketItems = scannedItem,
            quantityCount = basketViewModel.getUnitQty(),
            recommendedProducts = null,
            isQuantityUpdateAllowed = basketViewModel.isUpdateAllowed(),
            setBottomSheet = { _, _ -> },
            setFlashLight = {},
            isFlashOn = false,
            isScanning = false,
            decreaseQuantityCallback = { changeQuantity(it, -1) },
            increaseQuantityCallback = { changeQuantity(it, 1) },
            showDetailsCallback = { navigationViewModel.setAddedItem(it) },
            showQuantityPickerCallback = { navigationViewModel.setAddedItem(it) },
            recommendedProductClicked = {},
            resetRecommendedProducts = {}
        )
        // Scan-again clears the basket's selection, which the observer turns into a null
        // scannedItem. The cart button passes this screen's name as the navigation tag.
        BottomView(
            items = scannedItem.value,
            cartAmount = total.orEmpty(),
            cartItemCounter = cartItemCounter.intValue.toString(),
            scanAgainCallback = { basketViewModel.resetSelection() },
            cartButtonCallback = { navigationViewModel.setNavigationTag("ProductScanningFragment") }
        )
    }
}
