/*
 * Loads the order summary labels from DataRepository and publishes them through labels.
 * loadOrderSummaryLabels must be called first; until then, observers of labels receive nothing.
 */
package app.checkout.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.model.CheckoutOrderSummaryLabelsResponseModel
import app.repository.DataRepository
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import javax.inject.Inject

class CheckoutConfigViewModel @Inject constructor(
    application: Application,
    private val repository: DataRepository
) : BaseViewModel(application) {
    private val _labels = SingleLiveEvent<CheckoutOrderSummaryLabelsResponseModel>()
    val labels: LiveData<CheckoutOrderSummaryLabelsResponseModel> get() = _labels

    fun loadOrderSummaryLabels() {
        // The second lambda receives the fetched response, and only its data field is passed to
        // notifyLiveDataValue for _labels.
        launchNetworkJobWithException({ repository.fetchData() }, {
            notifyLiveDataValue(
                _labels,
                it.data
            )
        })
    }
}
