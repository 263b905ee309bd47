/*
 * Checks out a basket through the API and exposes a loading flag and the wrapped response as
 * LiveData. checkout marks the scan successful, then hands the request to the inherited execute.
 * Each state it yields goes through dispatchResult, whose three handlers either raise the loader,
 * post a success or post an error. requestQrCode starts the inherited scanner with the fixed
 * format name "QrCode".
 */
package app.jaltetia

import android.app.Application
import androidx.lifecycle.LiveData
import app.basket.CheckoutBasketRequest
import app.basket.CheckoutBasketResponse
import app.fendemex.api.CheckoutBasketApi
import barcode.scanning.BarcodeScanner
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.ObservableData
import scanning.barcode.BarcodeScannerViewModel

class CheckoutViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val api: CheckoutBasketApi
) : BarcodeScannerViewModel(application, schedulerProvider) {

    private val checkoutResult: ObservableData<DataWrapper<BaseResponse<CheckoutBasketResponse>>> =
        ObservableData()
    private val loadingData = ObservableData<Boolean>()

    /**
     * The state argument is unused: only the loader is raised, and nothing is posted to
     * checkoutResult.
     */
    private fun showLoading(state: DataWrapper<BaseResponse<CheckoutBasketResponse>>) {
        loadingData.postValue(true)
    }

    private fun postSuccess(state: DataWrapper<BaseResponse<CheckoutBasketResponse>>) {
        loadingData.postValue(false)
        checkoutResult.postValue(state)
    }

    private fun postError(state: DataWrapper<BaseResponse<CheckoutBasketResponse>>) {
        // Reverses the true posted by checkout, so only the error path clears the scan flag; the
        // success path leaves it true.
        postScanSuccess(false)
        loadingData.postValue(false)
        checkoutResult.postValue(state)
    }

    private fun dispatchResult(state: DataWrapper<BaseResponse<CheckoutBasketResponse>>) {
        switchState(state, { wrapper -> showLoading(wrapper) }, { wrapper -> postSuccess(wrapper) }, { wrapper ->
            postError(wrapper)
        })
    }

    fun getCheckoutResult(): LiveData<DataWrapper<BaseResponse<CheckoutBasketResponse>>> = checkoutResult

    fun requestQrCode(scanner: BarcodeScanner) {
        startScanning(scanner, "QrCode")
    }

    fun getLoadingData(): LiveData<Boolean> = loadingData

    /** Lets the screen lower (or raise) the loader itself, e.g. after rejecting a scanned code. */
    fun setLoading(loading: Boolean) {
        loadingData.postValue(loading)
    }

    fun checkout(checkoutBasketRequest: CheckoutBasketRequest) {
        postScanSuccess(true)
        // Scan success is set before the request starts, not after it succeeds.
        execute(true, api.checkoutBasket(checkoutBasketRequest)) { this.dispatchResult(it) }
    }
}
