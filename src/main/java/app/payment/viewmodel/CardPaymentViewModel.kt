/*
 * Sends a new payment card to the cards API and reports the outcome to the UI as one-shot events.
 * addCard first checks connectivity, and when offline it only fires noInternetEvent. Otherwise it
 * reads the store id and language from shared preferences and passes the API call to the base
 * class's execute. Each DataWrapper result is routed by switchState to the loading, success or
 * error handler. Each handler posts a UiState to resultState, so observers receive Loading,
 * Success with a boolean, or Error with an optional message.
 */
package app.payment.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.fendemex.api.CardsApi
import cards.SaveCardResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.cards.data.model.CardInfo
import app.readwrite.booleanOrFalse
import javax.inject.Inject
import network.NetworkUtils

class CardPaymentViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val api: CardsApi
) : RemoteDataViewModel(application, schedulerProvider) {

    private val _noInternetEvent = SingleLiveEvent<Boolean?>()
    val noInternetEvent: LiveData<Boolean?>
        get() = _noInternetEvent

    private val _resultState = SingleLiveEvent<UiState<Boolean>>()
    val resultState: LiveData<UiState<Boolean>>
        get() = _resultState

    fun addCard(cardInfo: CardInfo){
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            // Store id and language are read on each call, so a preference change applies to the
            // next card added.
            val storeId = baseSharedPreferences.tryToGetStoreID()
            val language = baseSharedPreferences.getCurrentLanguage()
            execute(true, api.addCard(storeId, language, cardInfo)) { handleResponse(it) }
        } else {
            notifyLiveDataValue(_noInternetEvent, true)
        }
    }

    private fun handleResponse(dataWrapper: DataWrapper<*>){
        switchState(
            dataWrapper,
            ::handleLoading,
            ::handleSuccess,
            ::handleError
        )
    }

    private fun handleLoading(dataWrapper: DataWrapper<*>){
        notifyLiveDataValue(_resultState, UiState.Loading())
    }

    private fun handleSuccess(dataWrapper: DataWrapper<*>){
        // The payload is cast without a check to a BaseResponse wrapping SaveCardResponse. A null
        // wrapper, null data or null result passes through the safe calls to booleanOrFalse.
        @Suppress("UNCHECKED_CAST")
        val data = dataWrapper.data as BaseResponse<SaveCardResponse>?
        notifyLiveDataValue(_resultState, UiState.Success(data?.data?.result.booleanOrFalse()))
    }

    private fun handleError(dataWrapper: DataWrapper<*>) {
        // Without an Apigee error the failure is reported without a message
        dataWrapper.errorEntity
            ?.errorState
            ?.apigeeError
            ?.run {
                // Here, error is the Apigee error's own field, and its message may itself be null.
                notifyLiveDataValue(_resultState, UiState.Error(error?.message))
            }?: run {
                notifyLiveDataValue(_resultState, UiState.Error(null))
            }
    }

}
