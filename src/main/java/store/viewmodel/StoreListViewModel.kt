/*
 * Loads stores near a latitude and longitude and exposes the response and a loading flag as
 * LiveData. loadStoresByLocation hands the API call to the inherited execute, and switchState
 * routes each result to the loading, success or error handler. When the multi_stores group holds
 * exactly one store, its codes are written to the store repository and its payment options kept in
 * paymentOptions. Repository writes subscribe on the io scheduler, observe on ui, and are held in
 * disposables until onCleared.
 */
package store.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.payment.viewmodel.StoreLocatorViewModel
import app.store.Stores
import app.store.data.StoreEntity
import app.store.data.StoreRepository
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.ObservableData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fendemex.remote.StoreKeyApi
import store.model.GetStoreList

class StoreListViewModel(
    private val storeApi: StoreKeyApi,
    application: Application,
    private val schedulers: SchedulerProvider,
    private val storeRepository: StoreRepository
) : StoreLocatorViewModel(application, schedulers) {



    private val _storesResult = ObservableData<DataWrapper<BaseResponse<GetStoreList>>>()
    val storesResult: LiveData<DataWrapper<BaseResponse<GetStoreList>>> get() = _storesResult

    private val _loadingData = ObservableData<Boolean>()
    val loadingData: LiveData<Boolean> get() = _loadingData
    /**
     * Stays null until a processed store carries a paymentModeOption list.
     */
    private var _paymentOptions: List<String>? = null
    val paymentOptions: List<String>? get() = _paymentOptions
    private val disposables = CompositeDisposable()

    fun processStoreData(stores: Stores?) {
        extractPaymentOptions(stores)

        stores?.scalableProducts?.pfxcode?.let { storeIds ->
            insertStores(storeIds)
        }
    }

    /**
     * Writes one StoreEntity per code with an empty name, each as its own subscription, so three
     * codes mean three separate inserts.
     */
    private fun insertStores(storeIds: List<String>) {
        storeIds.forEach { id ->
            val store = StoreEntity().apply {
                pfxCode = id
                storeName = ""
            }

            disposables.add(
                storeRepository.insertStoreData(store)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe()
            )
        }
    }

    fun clearStores() {
        disposables.add(
            storeRepository.clearTable()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe()
        )
    }

    override fun onCleared() {
        // Disposes pending insert and clear subscriptions before the base cleanup runs.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Flattens the non-null options into each type followed by its own payment options, e.g. A
     * with [x, y] and B with [z] gives [A, x, y, B, z].
     */
    private fun extractPaymentOptions(stores: Stores?) {
        // Payment options are left unchanged when the store has none.
        stores?.paymentModeOption?.let { options ->
            _paymentOptions = options.filterNotNull().flatMap { option ->
                listOf(option.type) + option.paymentOptions
            }
        }
    }

    fun loadStoresByLocation(latitude: String, longitude: String) {
        execute(
            true,
            storeApi.getStoreKey(latitude, longitude),
            ::handleStoresResponse
        )
    }

    private fun handleStoresResponse(result: DataWrapper<BaseResponse<GetStoreList>>) {
        switchState(
            result,
            ::showLoading,
            ::handleSuccess,
            { handleError(result, it) }
        )
    }

    private fun showLoading(data: DataWrapper<BaseResponse<GetStoreList>>) {
        _loadingData.postValue(true)
    }

    private fun handleSuccess(data: DataWrapper<BaseResponse<GetStoreList>>) {
        _loadingData.postValue(false)

        // Only a multi_stores group of exactly one store is processed; with two stores nothing is
        // saved, but the response is still posted below.
        data.data?.data?.multiStores?.stores?.let { stores ->
            if (stores.isNotEmpty() && stores.size == 1) {
                processStoreData(stores.first())
            }
        }

        _storesResult.postValue(data)
    }

    private fun handleError(
        result: DataWrapper<BaseResponse<GetStoreList>>,
        errorData: DataWrapper<BaseResponse<GetStoreList>>
    ) {
        _loadingData.postValue(false)
        // Posts a new error wrapper built from the response's errorEntity, not the response
        // itself.
        _storesResult.postValue(result.error(result.errorEntity))
    }
}
