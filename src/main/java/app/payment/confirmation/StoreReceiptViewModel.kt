/*
 * Loads the electronic receipt for a basket through PaymentApi and reports the outcome through
 * three events: loading, error, and the receipt itself.
 */
package app.payment.confirmation

import android.app.Application
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import fendemex.remote.PaymentApi

class StoreReceiptViewModel
constructor(application: Application, schedulerProvider: SchedulerProvider, private val paymentServices: PaymentApi) :
    RemoteDataViewModel(application, schedulerProvider) {

    private val loading = SingleLiveEvent<Boolean>()
    val loadingState: SingleLiveEvent<Boolean>
        get() = loading
    private val error = SingleLiveEvent<Boolean>()
    val errorState: SingleLiveEvent<Boolean>
        get() = error
    private val receipt = SingleLiveEvent<StoreReceipt>()
    val receiptState: SingleLiveEvent<StoreReceipt>
        get() = receipt

    // The reply goes to onResult, where switchState chooses which of the three handlers below
    // runs.
    fun fetchReceipt(basketId: String) {
        execute(
            true, paymentServices.getEReceipt(basketId)
        ) { onResult(it) }
    }

    private fun onResult(result: DataWrapper<*>) {
        switchState(result, ::onLoading, ::onSuccess, ::onError)
    }

    private fun onLoading(result: DataWrapper<*>) {
        loading.setValue(true)
    }

    private fun onSuccess(result: DataWrapper<*>) {
        loading.setValue(false)

        // Both casts are nullable, so a missing response, or a missing receipt inside it, yields
        // null and raises the error event instead of the receipt. A payload of another type throws
        // ClassCastException.
        val receiptData = (result.data as BaseResponse<*>?)?.data as StoreReceipt?
        if (receiptData != null) {
            receipt.setValue(receiptData)
        } else {
            error.setValue(true)
        }
    }

    // Like onSuccess, sets loading to false before reporting.
    private fun onError(result: DataWrapper<*>) {
        loading.setValue(false)
        error.setValue(true)
    }

}
