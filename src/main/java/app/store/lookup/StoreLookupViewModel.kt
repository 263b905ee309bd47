/*
 * Sends a scanned bus QR code to BusKeyApi, publishes loading state and results through
 * single-shot LiveData, and stores the returned codes locally. checkQrCode passes the request to
 * the inherited execute with handleResult, which routes each DataWrapper state to a loading,
 * success or error handler. On success the response is converted through Gson into GetStoreList.
 * The pfxcode list of the first store is then inserted one row at a time on the io scheduler.
 * Insert subscriptions share a CompositeDisposable that onCleared clears.
 */
package app.store.lookup

import android.app.Application
import androidx.lifecycle.LiveData
import app.store.data.StoreEntity
import app.store.data.StoreRepository
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fendemex.remote.BusKeyApi
import store.model.GetStoreList
import barcode.scanning.BarcodeScanner
import scanning.barcode.BarcodeScannerViewModel

@Instrumented
class StoreLookupViewModel constructor(
    private val api: BusKeyApi,
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val  storeDataRepository: StoreRepository
) : BarcodeScannerViewModel(application,schedulerProvider) {

    /**
     * The mutable SingleLiveEvent stays private and is exposed only as read-only LiveData, so
     * observers cannot push values.
     */
    private val _resultData = SingleLiveEvent<DataWrapper<BaseResponse<GetStoreList>>>()
    val resultData: LiveData<DataWrapper<BaseResponse<GetStoreList>>> get() = _resultData
    private val _loadingData = SingleLiveEvent<Boolean>()
    val loadingData: LiveData<Boolean> get() = _loadingData

    /**
     * Reset to false when a request finishes, in both the success and error paths.
     */
    var inProgress: Boolean = false
    private val disposables: CompositeDisposable = CompositeDisposable()
    private fun handleResult(
        dataWrapper: DataWrapper<BaseResponse<GetStoreList>>
    ) {
        // Handlers are passed in loading, success, error order; the error lambda wraps onError so
        // it also gets the original wrapper.
        dataWrapper.switchState(::showLoading,::onSuccess,{
            onError(dataWrapper, it)
        })
    }
    private fun showLoading(result: DataWrapper<BaseResponse<GetStoreList>>) {
        _loadingData.value = true
    }

    private fun onSuccess(
        result: DataWrapper<BaseResponse<GetStoreList>>
    ) {
        inProgress = false
        _loadingData.value = false
        _resultData.value = result
        val gson1 = Gson()
        val gson = Gson()
        // Serialises result.data.data to JSON and parses it back as GetStoreList, so the fields
        // below are read from a freshly built object; GsonInstrumentation wraps the Gson calls.
        val json = GsonInstrumentation.toJson(gson, result.data.data)
        val response = GsonInstrumentation.fromJson(gson1, json, GetStoreList::class.java)
        val matchingStores = response.foundStores
        val storeList = matchingStores?.stores
        // Only the first store's codes are kept; a null at any step or an empty store list leaves
        // storeCodes null, and nothing is saved.
        val storeCodes = storeList?.firstOrNull()?.scalableProducts?.pfxcode

        saveStoreCodes(storeCodes)
    }

    private fun onError(
        dataWrapper: DataWrapper<BaseResponse<GetStoreList>>,
        result: DataWrapper<BaseResponse<GetStoreList>>
    ) {
        inProgress = false
        _loadingData.value = false
        // Publishes an error wrapper built from the original wrapper's errorEntity.
        _resultData.value = dataWrapper.error(dataWrapper.errorEntity)
    }

    private fun saveStoreCodes(storeCodes: List<String>?) {
        // Each code becomes its own row with an empty name; pfxCode is not a key, so duplicate
        // codes give duplicate rows.
        storeCodes?.forEach {
            val storeEntity = StoreEntity().apply {
                pfxCode = it
                storeName = ""
            }
            // Each insert runs on io and is observed on ui; keeping the subscription lets
            // onCleared dispose inserts still pending.
            disposables.add(
                storeDataRepository.insertStoreData(storeEntity)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe()
            )
        }
    }
    fun loadAllStores(scannerInterface: BarcodeScanner) {
        // Delegates to the inherited scanner flow with the literal mode "All".
        startScanning(scannerInterface, "All")
    }

    fun checkQrCode(busQRCode: String) {
        // Each state emitted for this request reaches handleResult.
        execute(true, api.getBusKey(busQRCode), ::handleResult)
    }

    override fun onCleared() {
        // Disposes pending inserts before the base class runs its own cleanup.
        disposables.clear()
        super.onCleared()
    }
}
