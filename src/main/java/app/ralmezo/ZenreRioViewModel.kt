/*
 * Loads ZenreRio info through the data manager and exposes it as UiState LiveData. fetchInfo emits
 * Loading, then Success or Error. saveCurrentTime stores the moment the data was shown, and
 * isDataStale compares that stored time on each later fetch.
 */
package app.ralmezo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.zenrerio.ZenreRioDataManager
import com.cysanex.base.feature.zenrerio.ZenreRioResponse
import com.cysanex.base.model.data.Response
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.UiState
import kotlinx.coroutines.launch

class ZenreRioViewModel(
    private val app: Application,
    private val dataManager: ZenreRioDataManager
) : BaseViewModel(app) {

    private val _result = MutableLiveData<UiState<ZenreRioResponse>>()
    val result: LiveData<UiState<ZenreRioResponse>> = _result

    fun fetchInfo() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly instead of
            // using postValue.
            _result.value = UiState.Loading()
            when(val response = dataManager.fetchZenreRioInfo()){
                is Response.Success -> {
                    // Only publish the strip again once the last shown time is older than a day
                    if(isDataStale)
                        _result.value = UiState.Success(data = response.data.data)
                }
                is Response.Error -> {
                    _result.value = UiState.Error(errorEntity = ErrorEntity(null, response.error, null, 0))
                }
            }
        }
    }

    /**
     * Call this once the strip is shown, so that fetchInfo publishes nothing again for the next 24
     * hours.
     */
    fun saveCurrentTime() {
        dataManager.setLastShownTime(DateMillisUtils.getCurrentMillis())
    }

    /**
     * This is computed on each read. The threshold is 86,400,000 ms. For example, a time shown 25
     * hours ago gives 90,000,000, which is over the threshold, so the data counts as stale.
     */
    private val isDataStale: Boolean
        get() {
            val currentTime = DateMillisUtils.getCurrentMillis()
            val threshold = 24 * 60 * 60 * 1000
            return currentTime - dataManager.getLastShownTime() > threshold
        }
}
