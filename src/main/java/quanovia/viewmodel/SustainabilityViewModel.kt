/*
 * Reads and saves the user's sustainability opt-in through TabbyRepository and reports the results
 * as UiState values on read-only LiveData. Both calls run through the base class's
 * launchNetworkJobWithException, which takes a request block and a response block.
 */
package quanovia.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.cysanex.base.viewmodel.NetworkBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import javax.inject.Inject
import tabby.repository.TabbyRepository

class SustainabilityViewModel @Inject constructor(
    application: Application,
    private val dataManager: TabbyRepository) : NetworkBaseViewModel(application) {

    private val mutableSustainability = SingleLiveEvent<UiState<Boolean>>()
    val sustainability : LiveData<UiState<Boolean>> = mutableSustainability

    private val mutableSaveState = SingleLiveEvent<UiState<Boolean>>()
    val saveState: LiveData<UiState<Boolean>> = mutableSaveState


    /**
     * Fetch Sustainability preference
     */
    fun getSustainabilityPreference() {
        launchNetworkJobWithException(

            request = {
                dataManager.fetchData()
            },
            response = { response ->
                response.data?.run {
                    // A missing or non-true dradeRexOpted flag is reported as Success(false); only
                    // null response data gives Error.
                    notifyLiveDataValue(mutableSustainability, UiState.Success(this.data?.dradeRexOpted == true))
                } ?: kotlin.run {
                    notifyLiveDataValue(mutableSustainability, UiState.Error())
                }
            }
        )
    }

    /**
     * Save Sustainability preference
     */
    fun setSustainabilityPreference(status: Boolean) {
        // Loading is posted from inside the request block, before fetchDataWithFlag is called.
        launchNetworkJobWithException(

            request = {
                notifyLiveDataValue(mutableSaveState, UiState.Loading())
                dataManager.fetchDataWithFlag(status)
            },
            response = { response ->
                if(response.data?.result == true) {
                    // Success carries the requested status, not a value read back from the
                    // response; a result of false or null gives Error.
                    notifyLiveDataValue(mutableSaveState, UiState.Success(status))
                }else{
                    notifyLiveDataValue(mutableSaveState, UiState.Error())
                }
            }
        )
    }


}
