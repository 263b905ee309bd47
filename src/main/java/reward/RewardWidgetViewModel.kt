/*
 * Fetches the loyalty milestones for the stored card number and publishes each stage of that
 * request to rewardState as a UiState. requestReward starts the call, execute hands each
 * DataWrapper to handleResponse, and switchState routes it to the loading, success or error
 * handler, which posts the matching state.
 */
package reward

import android.app.Application

import com.jalladex.persistence.data.reward.RewardResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import api.loyalty.LoyaltyApi2
import network.NetworkUtils
import session.AppSession

/**
 * ViewModel loading the reward widget data
 */
class RewardWidgetViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val rewardWidgetAPI: LoyaltyApi2,
    private val baseSharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    val rewardState = SingleLiveEvent<UiState<RewardResponse>>()

    /**
     * When subscribe to the observable this gets called in all different situations.
     */
    private fun handleResponse(response: DataWrapper<RewardResponse>) {
        switchState(
            response,
            { showLoading(it) },
            { showSuccess(it) },
            { showError(it) })
    }

    private fun showLoading(dataWrapper: DataWrapper<RewardResponse>) {
        rewardState.postValue(UiState.Loading())
    }

    /**
     * Building the success object to be observed in the view
     */
    private fun showSuccess(successDataWrapper: DataWrapper<RewardResponse>) {
        rewardState.postValue(
            UiState.Success(successDataWrapper.data)
        )
    }

    private fun showError(dataWrapper: DataWrapper<RewardResponse>) {
        // The wrapper's error details are dropped; observers only learn that the request failed.
        rewardState.postValue(UiState.Error())
    }

    fun requestReward() {
        // With no network nothing is posted at all, so observers see neither Loading nor Error.
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            // The card number is read fresh from preferences on every request.
            val cardNumber = baseSharedPreferences.cardNumber
            val observable =
                rewardWidgetAPI.getMilestones(cardNumber)
            execute(true, observable) {
                handleResponse(it)
            }
        }
    }
}
