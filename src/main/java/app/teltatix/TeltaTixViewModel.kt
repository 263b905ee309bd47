/*
 * Loads the discover page through DiscoverApi and publishes the outcome to two LiveData streams.
 * fetchData hands the request to the base class's execute, which passes each DataWrapper state to
 * switchState. A success carrying an inner payload goes to resultData. A failure, or a success
 * without a payload, goes to errorData.
 */
package app.teltatix

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import discover2.DiscoverResponse
import fendemex.remote.DiscoverApi

class TeltaTixViewModel(application: Application, schedulerProvider: SchedulerProvider,
                            private val teltaTixService: DiscoverApi
) : RemoteDataViewModel(application, schedulerProvider) {

    val resultData = MutableLiveData<DiscoverResponse>()
    val errorData = MutableLiveData<ErrorEntity>()

    fun fetchData() {
        execute(true, teltaTixService.getDiscoverPage()) { result -> handleResult(result) }
    }

    private fun handleResult(result: DataWrapper<*>) {
        switchState(result, ::onLoading, ::onSuccess, ::onFailure)
    }

    private fun onLoading(it: DataWrapper<*>) {

    }

    /**
     * The data is unwrapped twice: the wrapper's data is cast to BaseResponse, and that response's
     * data is cast to DiscoverResponse. If either level is null, an error is posted to errorData.
     */
    private fun onSuccess(it: DataWrapper<*>) {
        if (it.data != null && (it.data as BaseResponse<*>).data != null) {
            resultData.postValue((it.data as BaseResponse<*>).data as DiscoverResponse)
        } else {
            errorData.postValue(ErrorEntity(""))
        }
    }

    /**
     * The failure's own error entity is forwarded unchanged to errorData.
     */
    private fun onFailure(it: DataWrapper<*>) {
        errorData.postValue(it.errorEntity)
    }
}
